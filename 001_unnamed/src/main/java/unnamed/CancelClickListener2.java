package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

public class CancelClickListener2 implements
		android.content.DialogInterface.OnClickListener {
	public CancelClickListener2(ShoppingCartFragment shoppingCartFragment) {
		fragment = shoppingCartFragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	final ShoppingCartFragment fragment;
}
