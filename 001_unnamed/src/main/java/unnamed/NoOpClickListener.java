package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

public class NoOpClickListener implements
		android.content.DialogInterface.OnClickListener {
	public NoOpClickListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
	
	final ShoppingCartFragment fragment;
}
