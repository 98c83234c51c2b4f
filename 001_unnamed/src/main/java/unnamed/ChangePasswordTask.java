/*
 * Background job that sends the old and new passwords from a ResetPasswordView to the server. It
 * reports the outcome to that view's handler as one of three message codes, so the result is shown
 * on the thread that owns the view.
 */
package unnamed;

import android.os.Message;

class ChangePasswordTask implements Runnable {

	final ResetPasswordView resetView;  
	ChangePasswordTask(ResetPasswordView resetView) {
         this.resetView = resetView;  
	}

	@Override
	public void run() {
    	// The edit texts are read on this worker thread. A null item or a null key counts as no
    	// reply from the network.
    	KeyValueItem item = new ModifyPasswordRequest().modifyPassword(
    			resetView.oldPwEdit.getText().toString(),
    			resetView.newPwEdit.getText().toString());
    	if (item != null && item.getKey() != null) {
    		if ("000000".equals(item.getKey())) {
    			// 成功
    			resetView.handler.sendEmptyMessage(ResetPasswordView.MSG_PASSWORD_CHANGED);
    		} else {
    			Message message = new Message();
    			message.what = ResetPasswordView.MSG_PASSWORD_FAILED;
    			// A missing or blank server text falls back to a fixed failure message, so the
    			// toast is never empty.
    			if (item.getValue() != null && !"".equals(item.getValue().trim())) {
    				message.obj = item.getValue();
    			} else {
    				message.obj = "修改密码失败！";
    			}
    			resetView.handler.sendMessage(message);
    		}
    	} else {
    		resetView.handler.sendEmptyMessage(ResetPasswordView.MSG_NETWORK_NULL);
    	}
    }
}
