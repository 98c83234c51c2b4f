package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

public class ConfirmClickListener2 implements
		android.content.DialogInterface.OnClickListener {
	public ConfirmClickListener2(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		ShoppingCartFragment.startGuardDownload(this.fragment);
	}
	
	final ShoppingCartFragment fragment;
}
