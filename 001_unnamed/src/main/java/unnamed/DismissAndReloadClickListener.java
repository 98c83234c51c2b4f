package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

public class DismissAndReloadClickListener implements
		android.content.DialogInterface.OnClickListener {
	public DismissAndReloadClickListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ShoppingCartFragment.triggerSendViaOtg(this.fragment);
	}
	
	final ShoppingCartFragment fragment;
}
