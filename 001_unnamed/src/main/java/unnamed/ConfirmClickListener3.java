/*
 * Validates the reset-password form on click and starts the change only when every check passes,
 * showing a short toast for the first check that fails.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

class ConfirmClickListener3 implements View.OnClickListener {

	final ResetPasswordView resetView; 
	
	ConfirmClickListener3(ResetPasswordView resetView) {
         this.resetView = resetView;
	}

	@Override
	public void onClick(View view) {
		// Checks run in a fixed order, so only one toast appears, and empty fields are reported
		// before length or mismatch.
		if (resetView.oldPwEdit.getText().length() == 0) {
			Toast.makeText(resetView.getContext(), "请输入旧密码",
					Toast.LENGTH_SHORT).show();
		} else if (resetView.newPwEdit.getText().length() == 0) {
			Toast.makeText(resetView.getContext(), "请输入新密码",
					Toast.LENGTH_SHORT).show();
		} else if (resetView.confirmPwEdit.getText().length() == 0) {
			Toast.makeText(resetView.getContext(), "请再次输入新密码",
					Toast.LENGTH_SHORT).show();
		} else if (resetView.newPwEdit.getText().toString().length() < 6) {
			Toast.makeText(resetView.getContext(), "输入密码位数不足6位",
					Toast.LENGTH_SHORT).show();
		} else if (!resetView.newPwEdit.getText().toString().equals(resetView.confirmPwEdit.getText()
				.toString())) {
			Toast.makeText(resetView.getContext(), "两次输入的新密码不一致",
					Toast.LENGTH_SHORT).show();
		} else {
			resetView.submitNewPassword();
		}
	}
}
