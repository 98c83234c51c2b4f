package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

public class ActionClickListener implements
		android.content.DialogInterface.OnClickListener {
	public ActionClickListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		ShoppingCartFragment.triggerValronorDownload(this.fragment);
	}
	
	final ShoppingCartFragment fragment;
}
