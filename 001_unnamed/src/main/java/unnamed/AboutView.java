/*
 * Builds the about page: it shows the installed version name and a tappable, underlined web link,
 * and tells a home-page receiver to set its title to the about string. The constructor inflates
 * the layout through initView and then sends the broadcast. refreshTitle sends the same broadcast
 * again, so a caller can put the title back when the page is shown once more. Taps on the link go
 * to WebLinkClickListener, which keeps this view to get its context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

@SuppressWarnings("deprecation") public class AboutView extends LinearLayout {
	private View contentView;
	private ActionListener pageContainer;
	private TextView webTextView;
	private final int firstCode = 0x00010001;
	private final int secondCode = 0x00010002;
	public AboutView(Context context, ActionListener pageContainer) {
		super(context);

		this.pageContainer = pageContainer;

		initView();
		// The broadcast carries the action type, the back-state value and the title text as
		// extras, so any receiver of this action must read these same keys.
		getContext().sendBroadcast(
				new Intent("com.telnolia.and.quametor.homepagerecivier")
						.putExtra("action_type",
								"change_title_tv")
						.putExtra("change_back_state", 513)
						.putExtra(
								"action_value",
								getResources().getString(
										R.string.setting_about)));
	}

	private void initView() { 
		contentView = View.inflate(getContext(), R.layout.pageview_setting_about, null);
		TextView tv=(TextView) contentView.findViewById(R.id.setting_about_version_tv);
		PackageManager manager=getContext().getPackageManager();
		try {
			// Looking up this app's own package with no flags gives versionName. If the lookup
			// fails, the version view keeps whatever text the layout gave it.
			PackageInfo info=manager.getPackageInfo(getContext().getPackageName(), 0);
			tv.setText(info.versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		};
 
		webTextView=(TextView)contentView.findViewById(R.id.setting_about_web_tv);
		webTextView.setText(Html.fromHtml("<u>http://web.appportal.example/</u>"));
		webTextView.setOnClickListener(new WebLinkClickListener(this));
		LayoutParams  insParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		insParams.gravity=Gravity.CENTER_HORIZONTAL;  
		// The inflated layout becomes a child that fills this view and is centred horizontally.
		this.addView(contentView, insParams);
	}

	/**
	 * Sends the same extras as the constructor, for callers that show this page again after
	 * another page has changed the title.
	 */
	public void refreshTitle(){
		getContext().sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra("change_back_state", 513).putExtra("action_type", "change_title_tv").putExtra("action_value", getResources().getString(R.string.setting_about)));
	}
}
