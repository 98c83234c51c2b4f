package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

/** "The phone daemon is installed here, uninstall it and retry": confirm opens the system's uninstall of it. */
public class DaemonInstalledConfirmListener implements DialogInterface.OnClickListener {

	final ShoppingCartFragment fragment;

	public DaemonInstalledConfirmListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		fragment.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.quametor.daemon")));
	}
}
