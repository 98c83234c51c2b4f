package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

public class NoOpClickListener implements
		android.content.DialogInterface.OnClickListener {
	public NoOpClickListener(ShoppingCartFragment arg2) {
		fragment = arg2;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
	
	final ShoppingCartFragment fragment;
}
