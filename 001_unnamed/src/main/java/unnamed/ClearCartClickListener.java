package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

public class ClearCartClickListener implements
		android.content.DialogInterface.OnClickListener {
	public ClearCartClickListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		HomePageActivity.installedApps.clear();
		this.fragment.getFragmentManager().popBackStackImmediate();
	}
	
	final ShoppingCartFragment fragment;
}
