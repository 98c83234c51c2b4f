/*
 * Click handler that finishes the whole DialogActivity, closing that screen rather than dismissing
 * a dialog inside it.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.activity.DialogActivity;

public class DialogCloseListener implements View.OnClickListener {

    final DialogActivity activity ;

    public DialogCloseListener(DialogActivity a){
        activity = a ;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
