/*
 * Hosts the share and receive screen: a navigation bar above one fragment container, which shows
 * either a package-sharing fragment or a receive fragment. The choice is made at start from the
 * isActiveStep flag in the runcache preferences. onCreate builds the view and the exit dialog,
 * registers a broadcast receiver and, on SDK 14 and above, starts a ShareInitThread. onDestroy
 * unregisters the receiver and stops the device bridge when it is an AdbDeviceManager. Both the
 * back key and the broadcast unwind the fragment back stacks. While the receive fragment is
 * present, the back key opens a confirm dialog instead.
 */
package com.telnolia.and.quametor.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.ReceiveAppFragment;
import com.telnolia.and.quametor.fragment.SharePkgsFragment;
import com.telnolia.and.quametor.mode.ShareAndAcceptBar;

import unnamed.AdbBackend;
import unnamed.AdbDeviceManager;
import unnamed.BackStackListener;
import unnamed.ShareNoOpClickListener;
import unnamed.ShareInitThread;
import unnamed.ShareResetClickListener;
import unnamed.ShareStepListener;
import unnamed.SystemUtils;

/**
 * 接收的主Actvity，包含两个Fragment,一个是SharePkgsFragment一个是ReceiveAppFragment
 */
public class ShareActivity extends FragmentActivity {
	
	/**
	 * Connection to the device, read and written through the static accessors below; onDestroy
	 * stops it only when it is an AdbDeviceManager.
	 */
	private AdbBackend deviceBridge;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
	 * the first press after launch always shows the toast.
	 */
	private long lastBackPressTime;
	private ShareAndAcceptBar navigationBar;
	private ShareActivityReceiver shareReceiver;
	/**
	 * Built once in onCreate and shown by the back key whenever the receive fragment is present.
	 */
	private AlertDialog exitDialog;

	/**
	 * 收到广播后返回分享列表界面
	 */
	public class ShareActivityReceiver extends BroadcastReceiver{
		final ShareActivity activity;
		
		public ShareActivityReceiver(ShareActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.telnolia.and.quametor.ShareActivityBrocast".equals(intent.getAction())) {
				// The count is read once, so the loop below pops exactly as many entries as
				// existed when the broadcast arrived.
				int backStackCount = activity.getSupportFragmentManager().getBackStackEntryCount();

				// With an empty back stack and the receive fragment showing, there is nothing to
				// pop, so the container is swapped to a new SharePkgsFragment; otherwise every
				// entry is popped, e.g. a count of 2 pops twice.
				if(backStackCount == 0 && activity.getSupportFragmentManager().findFragmentByTag("ReceiveAppFragment") != null){
					FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
					SharePkgsFragment fragment = new SharePkgsFragment();
					transaction.replace(R.id.share_fragment_layer, fragment,"SharePkgsFragment").commit();
				}else {
					for(int i = 0; i < backStackCount; i++){
						// A failure on one pop is printed and the loop goes on to the next entry.
						try{
							activity.getSupportFragmentManager().popBackStackImmediate();
						}catch(Exception e){
							e.printStackTrace();}
					}
				}
			}

		}
		
	}

	/**
	 * 获取设备连接
	 */
	public static AdbBackend getDeviceBridgeFrom(ShareActivity activity) {
		return activity.deviceBridge;
	}

	/**
	 * 设置设备连接
	 */
	public static void setDeviceBridge(ShareActivity activity, AdbBackend deviceBridge) {
		activity.deviceBridge = deviceBridge;
	}
	
	/**
	 * 返回顶部导航栏
	 */
	public static ShareAndAcceptBar getNavigationBar(ShareActivity activity) {
		return activity.navigationBar;
	}
	
	/**
	 * 停止后台任务
	 */
	private void releaseTask() {
		// Any other kind of bridge is left running.
		if (deviceBridge instanceof AdbDeviceManager) {
			((AdbDeviceManager) deviceBridge).stopServer();
		}
	}
	
	/**
	 * 获取退出时候的Dialog
	 */
	public static AlertDialog getExitDialog(ShareActivity activity) {
		return activity.exitDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If a back stack holding the receive fragment already exists, this instance closes and
		// opens HomePageActivity with recflag true; none of the setup below runs, so no receiver
		// is registered.
		if(getSupportFragmentManager().getBackStackEntryCount() >0
				&& getSupportFragmentManager().findFragmentByTag("ReceiveAppFragment") != null){//判断是否处于接收的界面
			finish();
			startActivity(new Intent(ShareActivity.this,HomePageActivity.class).putExtra("recflag", true));
		} else {
			// The no-title feature has to be requested before setContentView, so it comes first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_share);
			initViews();
			createExitDialog();
			registerShareReceiver();
			startBackgroundTask();
		}
	}
	/**
	 * 开始后台任务
	 */
	private void startBackgroundTask(){
		// The SDK version arrives as a string and is parsed here; below API 14 no init thread is
		// started.
		if(Integer.valueOf(SystemUtils.getSdkVersion()) >= 14){
			new ShareInitThread(this).start();
		}
	}
	
	/**
	 * Without the super call, FragmentActivity writes no fragment or view state into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//不调用父类的方法
	}
	
	/**
	 * 初始化View
	 */
	private void initViews(){
		
		navigationBar = (ShareAndAcceptBar) findViewById(R.id.share_navigationbar);
		navigationBar.setTexts("我要分享", "我要接收");
		// ShareStepListener receives tab switches between the two labels set above.
		navigationBar.setOnTabChangeListener(new ShareStepListener(this));
		
		// The stored flag picks the starting fragment; both are added with a tag, which the back
		// key and the receiver later look up by name.
		if(isActiveStep()){
			getSupportFragmentManager().beginTransaction()
				.replace(R.id.share_fragment_layer,new ReceiveAppFragment(),"ReceiveAppFragment").commit();
		}else{
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.share_fragment_layer,new SharePkgsFragment(),"SharePkgsFragment").commit();
		}
		
		getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
		
		
		
	}

	/**
	 * 判断是否是接收步骤
	 */
	public static boolean isReceiveStepFrom(ShareActivity activity){
		// Exposes the private flag check through a static call.
		return activity.isActiveStep();
	}
	
	/**
	 * 判断是否是接收状态
	 */
	private boolean isActiveStep() {
		// Defaults to false when the key is missing, which selects the sharing fragment.
		return this.getSharedPreferences("runcache", MODE_PRIVATE).getBoolean("isActiveStep", false);
	}
	
	/**
	 * 生成退出时候的提示window
	 */
	private void createExitDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否退出接收?");
		// The negative button carries the confirm label and ShareResetClickListener, while the
		// positive button carries the cancel label and a no-op listener.
		builder.setNegativeButton("确定", new ShareResetClickListener(this)).setPositiveButton("取消", new ShareNoOpClickListener(this));
		exitDialog = builder.create();
	}
	
	private void registerShareReceiver(){
		shareReceiver = new ShareActivityReceiver(this);
		IntentFilter filter = new IntentFilter("com.telnolia.and.quametor.ShareActivityBrocast");
		registerReceiver(shareReceiver, filter);
	}
	
	private void unregisterShareReceiver(){
		// Null when onCreate took the finish branch and never registered the receiver.
		if(shareReceiver != null){
			unregisterReceiver(shareReceiver);
		}
	}
	/**
	 * 返回设备连接
	 */
	public AdbBackend getDeviceBridge(){
		return deviceBridge;
	}
	
	/**
	 * 是否显示顶部导航菜单
	 */
	public void setNavigationBarVisible(boolean visible){
		// Does nothing if called before initViews has found the bar; GONE also frees the bar's
		// layout space, unlike INVISIBLE.
		if(navigationBar != null){
			if(visible){
				navigationBar.setVisibility(View.VISIBLE);
			}else{
				navigationBar.setVisibility(View.GONE);
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterShareReceiver();
		releaseTask();
	}
	
	/**
	 * 处理返回按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first event of a press is handled; auto-repeats from a held key fall through
		// and return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			int count = getSupportFragmentManager().getBackStackEntryCount();
			// Without the receive fragment, back unwinds in this order: the activity back stack,
			// then the SharePkgsFragment's child back stack, and only when both are empty the
			// double-press exit.
			if(getSupportFragmentManager().findFragmentByTag("ReceiveAppFragment") == null){
				if (count > 0) {
					getSupportFragmentManager().popBackStackImmediate();
				} else {
					FragmentManager childManager = getSupportFragmentManager().findFragmentByTag("SharePkgsFragment").getChildFragmentManager();
					int countTwo = childManager.getBackStackEntryCount();
					if(countTwo > 0){
						childManager.popBackStackImmediate();
					}else{
						// Example: a press at 10000 ms shows the toast and stores 10000; a second
						// press at 11500 ms is within 2000 ms and finishes, while one at 12500 ms
						// shows the toast again.
						if (System.currentTimeMillis() - lastBackPressTime > 2000) {
							Toast.makeText(this, getString(R.string.system_exit), Toast.LENGTH_SHORT).show();
							lastBackPressTime = System.currentTimeMillis();
						} else {
							this.finish();
						}
					}
				}
				
			}else {
				
				// Leaving the receive step always goes through the confirm dialog.
				exitDialog.show();
			}
			// Every handled back press is consumed here.
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Finishes explicitly after the default back handling.
		this.finish();
	}


}
