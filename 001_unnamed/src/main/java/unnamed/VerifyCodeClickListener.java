/*
 * Click listener that checks a typed verification code against the fragment's current keyword. An
 * empty field shows a prompt toast. A match hides the login layout, shows the result layout, marks
 * the fragment as validating, copies the name input into the status text and cancels the send
 * helper if there is one. Any other entry shows an error toast.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.AppListFragment;

public class VerifyCodeClickListener implements View.OnClickListener {
    final AppListFragment fragment;
    /**
     * 用户输入校验码的对象
     */
    private final EditText inputCode;
    /**
     * 校验通过后隐藏的布局
     */
    private final LinearLayout loginLayout;
    /**
     * 校验通过后显示的布局
     */
    private final RelativeLayout resultLayout;
    /**
     * 校验通过后显示nameInput内容的文本对象
     */
    private final TextView statusText;
    private final EditText nameInput;

    public VerifyCodeClickListener(AppListFragment fragment, EditText inputCode, LinearLayout loginLayout,
                                   RelativeLayout resultLayout, TextView statusText, EditText nameInput) {
        this.fragment = fragment;
        this.inputCode = inputCode;
        this.loginLayout = loginLayout;
        this.resultLayout = resultLayout;
        this.statusText = statusText;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View v) {
        // Length is checked first, so an empty entry gets the input prompt rather than the
        // mismatch error.
        if (inputCode.getText().length() == 0) {
            fragment.showToast(R.string.tips_input_sms);
        } else {
            // The keyword is null-checked first, so when no keyword is stored, every entry counts
            // as a mismatch; the comparison is exact and case-sensitive.
            if (AppListFragment.getCurrentKeyword(fragment) != null
                    && AppListFragment.getCurrentKeyword(fragment).equals(inputCode.getText().toString())) {
                loginLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                AppListFragment.setValidating(fragment, true);
                statusText.setText(nameInput.getText().toString());
                if (AppListFragment.getSendHelper(fragment) != null) {
                    AppListFragment.getSendHelper(fragment).cancel();
                }
            } else {
                fragment.showToast(R.string.tips_sms_erro);
            }
        }
    }
}
