/*
 * When the link text is tapped, opens the site address in an app that handles a view intent,
 * started from the about view's context.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WebLinkClickListener implements View.OnClickListener {
	final AboutView aboutView;

	WebLinkClickListener(AboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	public void onClick(View v) {
	    Uri uri=Uri.parse(HostSetting.url("http://web.appportal.example/"));
	    Intent it=new Intent(Intent.ACTION_VIEW,uri);
	    aboutView.getContext().startActivity(it);
	}
}
