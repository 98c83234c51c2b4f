package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

/**
 * The shopping cart's receiver of the downchange broadcast: 20 moves a row's progress, 30 (done) refreshes the
 * cart, 40 (failed) shows the app's name and the failure and refreshes the cart.
 */
public class DownloadChangeReceiver2 extends BroadcastReceiver {

	final ShoppingCartFragment fragment;

	public DownloadChangeReceiver2(ShoppingCartFragment fragment, DownloadChangeReceiver2 ignored) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"com.telnolia.and.quametor.action.downchange".equals(intent.getAction()) || fragment.getView() == null)
			return;
		int type = intent.getIntExtra("brtype", 1);
		if (type == 20) {
			ShoppingCartFragment.updateProgress(fragment, intent.getStringExtra("appversionid"),
					intent.getIntExtra("progress", 0));
		} else if (type == 30 || type == 40) {
			if (type == 40)
				Toast.makeText(context, intent.getStringExtra("appname") + intent.getStringExtra("erroinfo"),
						Toast.LENGTH_SHORT).show();
			fragment.refreshCart();
		}
	}
}
