package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

/** The OTG error dialog's link: opens the OTG help page in the browser. */
public class OpenOtgHelpListener implements View.OnClickListener {

	final ShoppingCartFragment fragment;

	public OpenOtgHelpListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(HostSetting.url("http://3g.valronor.cn/client/OTG.html"))));
	}
}
