/*
 * Click handler that reads the given input's text at click time and passes it to
 * WifiServiceView.submitSmsCode for this view.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.telnolia.and.quametor.page.WifiServiceView;

public class SubmitClickListener implements View.OnClickListener {
    private final EditText input;
    final WifiServiceView view;

    public SubmitClickListener(WifiServiceView view, EditText input) {
        this.view = view;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        WifiServiceView.submitSmsCode(view, input.getText().toString());
    }
}
