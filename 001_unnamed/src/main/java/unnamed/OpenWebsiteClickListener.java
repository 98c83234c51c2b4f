/*
 * On click, opens a web page whose address is passed through HostSetting.url, in whatever app
 * handles ACTION_VIEW, using the install view's context.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenWebsiteClickListener implements View.OnClickListener {

	final OtgInstallView installView;  

	OpenWebsiteClickListener(OtgInstallView view) {
          installView = view;
	}

	@Override
	public void onClick(View view) {
		Uri uri = Uri
				.parse(HostSetting.url("http://store.example/client/OTG.html"));
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		installView.getContext().startActivity(it);
	}
}
