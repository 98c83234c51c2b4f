/*
 * Shows a push message as a screen built from a UnipushInfo passed as the serializable extra
 * "bundle". onCreate runs bindPushInfo, which copies the push fields into members with nulls
 * turned into "" and measures screen width in dp. It then runs initViews, which fills the views
 * from those members, and finally loadIcon. The icon is fetched by BitmapFetchThread only when its
 * URL is not blank, and static accessors expose the members to that outside code. Without the
 * extra, only the bare layout is shown.
 */
package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.msg.unipush.UnipushInfo;
import com.telnolia.and.quametor.R;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppContext;
import unnamed.BitmapFetchThread;
import unnamed.LoginPrefs;
import unnamed.PushClickListener;
import unnamed.PushImageHandler;

public class PushDialogActivity extends Activity {

	private String title;
	
	private String desc;
	
	/**
	 * 推送的类型
	 */
	private int pushType;
	
	private String iconUrl;
	
	private String downloadUrl;
	
	private float screenWidthDp;
	
	private float density;
	
	private String pushId;

	private Handler handler = new PushImageHandler(this);

	private TextView titleView;

	private TextView descView;

	private ImageView iconView;

	private TextView enterButton;

	public static Bitmap getScaledBitmap(PushDialogActivity activity,byte[] imageBytes,int maxSize) {
		return activity.decodeScaledBitmap(imageBytes, maxSize);
	}

	/**
	 * Decodes in two passes: first bounds only, then with inSampleSize set to the smallest power
	 * of two that brings the height to maxSize or below. A final matrix scales the result so its
	 * height is half of maxSize. Example: height 1000 with maxSize 200 tries scale 2, 4, then 8
	 * (125 ≤ 200), and a 125-pixel result gets ratio 100/125 = 0.8, ending at 100 pixels. Returns
	 * null for empty or undecodable bytes.
	 */
	private Bitmap decodeScaledBitmap(byte[] imageBytes, int maxSize) {
		if(imageBytes==null||imageBytes.length==0){
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length,options);
		int height = options.outHeight;
		int scale = 1;
		while (height / scale > maxSize) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		options.inPurgeable = true;
		options.inSampleSize = scale;
		Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
		if (bmp == null) {
			return null;
		}
		float ratio = maxSize/2.0f/bmp.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}

	public static ImageView getIconView(PushDialogActivity activity) {
		return activity.iconView;
	}

	private void bindPushInfo(UnipushInfo pushInfo) {
		// Width in dp is pixels divided by density; for example, 1080 px at density 3.0 gives 360
		// dp. Both values are kept for the accessors.
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		float w = dm.widthPixels;
		density = getResources().getDisplayMetrics().density;
		screenWidthDp = w / density;
		title = pushInfo.getTitle();
		title = title==null?"":title;
		desc = pushInfo.getDesc();
		desc = desc==null?"":desc;
		iconUrl = pushInfo.getIconUrl();
		iconUrl = iconUrl==null?"":iconUrl;
		pushId = pushInfo.getPushId()+"";
		pushId = pushId==null?"":pushId;
		// pushType and downloadUrl are read as public fields, and pushType 1 or 2 selects the
		// button label in initViews.
		pushType = pushInfo.pushType;
		downloadUrl = pushInfo.downloadUrl;
		downloadUrl = downloadUrl==null?"":downloadUrl;
	}

	
	public static void setDownloadUrl(PushDialogActivity activity, String downloadUrl) {
		activity.downloadUrl = downloadUrl;
	}

	public static String getPushId(PushDialogActivity activity) {
		return activity.pushId;
	}

	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		descView = (TextView) findViewById(R.id.desc);
		iconView = (ImageView) findViewById(R.id.icon);
		enterButton = (TextView) findViewById(R.id.enterApp);
		titleView.setText(title + "");
		SpannableString spannableString = null;
		//开启正则表达式,将连接字符串拆分出来
		spannableString = new SpannableString(desc==null?"":desc);
		String regex = "http://[\\w\\.\\-/:]+";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(desc);
		while(matcher.find()) {
			String matchStr = matcher.group();
			int start = matcher.start();
			int end = start+matchStr.length();
			URLSpan urlSpan = new URLSpan(matchStr);
			spannableString.setSpan(urlSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		descView.setText(spannableString);
		descView.setMovementMethod(LinkMovementMethod.getInstance());
		//根据不同的类型来进行按钮中读取操作的变换
		if(pushType==1){enterButton.setText("查看详情");}
		else if(pushType==2){enterButton.setText("下载应用");}
		// The click listener gets the activity and the LoginPrefs user info map. Push types other
		// than 1 and 2 keep the layout's default label.
		Map<String, String> requestParams = new LoginPrefs(this).toUserInfoMap();
		enterButton.setOnClickListener(new PushClickListener(this,requestParams));
	}

	public static int getPushType(PushDialogActivity activity) {
		return activity.pushType;
	}

	public static String getDownloadUrl(PushDialogActivity activity) {
		return activity.downloadUrl;
	}
	
	public static String getIconUrl(PushDialogActivity activity) {
		return activity.iconUrl;
	}

	public static float getScreenWidthDp(PushDialogActivity activity) {
		return activity.screenWidthDp;
	}

	public static float getDensity(PushDialogActivity activity) {
		return activity.density;
	}
	/**
	 * @return the handler
	 */
	public static Handler getHandler(PushDialogActivity activity) {
		return activity.handler;
	}

	/**
	 * Skips the fetch for a blank URL; otherwise each call starts a new BitmapFetchThread bound to
	 * this activity.
	 */
	public void loadIcon() {
		if (iconUrl == null || iconUrl.trim().equals("")) {
			return;
		}
		new BitmapFetchThread(this).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog_push);
		// Sets the shared AppContext to this activity only when none has been set yet.
		if(AppContext.getContext()==null){
			AppContext.setContext(this);
		}
		Intent intent = getIntent();
    	UnipushInfo pushInfo = (UnipushInfo)intent.getSerializableExtra("bundle");
    	// Members are filled before the views are bound, since initViews reads desc and pushType.
    	if(pushInfo!=null){
        	bindPushInfo(pushInfo);
        	initViews();
        	loadIcon();
        }
	}
}
