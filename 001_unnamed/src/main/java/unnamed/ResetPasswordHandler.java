/*
 * Handles the result codes sent by ChangePasswordTask on the UI thread. Each known code closes the
 * loading dialog and shows a toast, and a successful change also notifies the view's listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telnolia.and.quametor.R;

class ResetPasswordHandler extends Handler {

	final ResetPasswordView resetView;
	
    ResetPasswordHandler(ResetPasswordView resetView) {
         this.resetView = resetView;
    }
    
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ResetPasswordView.MSG_NETWORK_NULL:
			resetView.hideLoading();
			Toast.makeText(resetView.getContext(),
					resetView.getResources().getString(R.string.tips_network_null), Toast.LENGTH_SHORT).show();
			break;
		case ResetPasswordView.MSG_PASSWORD_CHANGED:
			resetView.hideLoading();
			Toast.makeText(resetView.getContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
			// After success, passes an empty value with a fixed type code to the page's listener.
			resetView.listener.onAction("", 262152);
			break;
		case ResetPasswordView.MSG_PASSWORD_FAILED:
			resetView.hideLoading();
			// ChangePasswordTask sets msg.obj to the server text or to a fixed fallback string.
			Toast.makeText(resetView.getContext(), (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
