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
		case 0x10001:
			resetView.hideLoading();
			Toast.makeText(resetView.getContext(),
					resetView.getResources().getString(R.string.tips_network_null), Toast.LENGTH_SHORT).show();
			break;
		case 0x10002:
			resetView.hideLoading();
			Toast.makeText(resetView.getContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
			resetView.listener.onAction("", 262152);
			break;
		case 0x10003:
			resetView.hideLoading();
			Toast.makeText(resetView.getContext(), (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
