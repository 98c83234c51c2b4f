/*
 * Coordinates push apps through one broadcast action, with an integer sync_type extra and a
 * sync_body payload, dispatched by onReceive. An announce resets storage and arms a repeating
 * 5-minute check-start alarm and a 5-second alarm that rebroadcasts this app's info. Received app
 * info debounces a 10-second sendAppInfo task. Service start swaps the check-start alarm for a
 * 5-minute keep-alive alarm on the app whose key matches. Messages are stored and then
 * re-delivered to themselves by alarm at received time plus delay, before going to the app. Static
 * executor and mAppStorage carry state across receiver instances, and the public static methods
 * are the senders.
 */
package com.unicom.push.shell;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.unicom.push.shell.model.UnicomMessage;
import com.unicom.push.shell.utils.MsgLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PushReceiver 
 * 
 * 接收自定义的广播
 */
public final class PushReceiver extends BroadcastReceiver {
    private static final String TAG = PushReceiver.class.getName();
	/**
	 * Every internal event uses this single action; its kind is read from PUSH_SYNC_ACTION_TYPE by
	 * the switch in onReceive.
	 */
	public static final String PUSH_SYNC_ACTION = "com.unicom.android.pushservice.action.SYNC";
	public static final String PUSH_SYNC_ACTION_BODY = "sync_body";
	/**
	 * Used only by the two core library types, where it carries the class name and sync_body
	 * carries raw bytes instead of a string.
	 */
	private static final String PUSH_SYNC_ACTION_BODY_EXT = "sync_body_extend";
	public static final String PUSH_SYNC_ACTION_TYPE = "sync_type";
	/**
	 * 检查服务KA 定时响应
	 */
	private static final int REQUEST_CODE_CHECK_SERVICE_KA = 17;
	/**
	 * 发送app信息到服务端 定时响应
	 */
	private static final int REQUEST_CODE_SEND_APP_INFO = 16;
	/**
	 * 检查初始响应
	 */
	private static final int REQUEST_CODE_INIT_CHECK = 19;
	/**
	 * Values of the sync_type extra. 11 has no case here, and a missing extra reads as 0, so both
	 * fall to the default branch and are ignored.
	 */
	private static final int SYNC_TYPE_ANNOUNCE_START = 1;
	private static final int SYNC_TYPE_RECEIVE_APP_INFO = 2;
	private static final int SYNC_TYPE_SERVICE_START = 3;
	private static final int SYNC_TYPE_SERVICE_KEEP_ALIVE = 4;
	private static final int SYNC_TYPE_SERVICE_STOP = 5;
	private static final int SYNC_TYPE_SYNC_DATA = 6;
	private static final int SYNC_TYPE_SHOW_MESSAGE = 7;
	private static final int SYNC_TYPE_RECEIVE_MESSAGE = 8;
	private static final int SYNC_TYPE_SYNC_LIB = 9;
	private static final int SYNC_TYPE_UPDATE_LIB = 10;
	private static final int SYNC_TYPE_RECEIVE_APP_SETTING = 12;
	private static final int SYNC_TYPE_CLEAR_REC = 13;
	public static final int SYNC_TYPE_RESEND_UNDISPLAY_MESSAGE = 14;
	private static final int SYNC_TYPE_SAVE_DISPLAY = 15;
	/**
	 * This shares the value 16 with REQUEST_CODE_SEND_APP_INFO, but one is an intent extra and the
	 * other a PendingIntent request code, so they never meet.
	 */
	private static final int SYNC_TYPE_ADD_EXPIRED_REC = 16;

	private static final int AM_TYPE = 1;
	
	/**
	 * 唤醒间隔 5分钟
	 */
	private static final long WAKE_UP_KEEP_ALIVE = 300 * 1000;
	
	
	/**
	 * 触发发送appinfo消息的间隔
	 */
	private static final long WAKE_UP_SEND_APP_INFO = 5 * 1000;
	
	
	/**
	 * Delay of the sendAppInfo task after app info arrives: 10 × 1000 = 10 000 ms.
	 */
	private static final long WAKE_UP_SUMMARY = 10 * 1000;
	/**
	 * Static because each broadcast may be handled by a different PushReceiver instance. It holds
	 * at most one pending sendAppInfo task.
	 */
	private static ScheduledExecutorService executor = null;
	/**
	 * Storage handle obtained through ShellReflect and kept for the process; restart sets it to
	 * null so it is fetched again.
	 */
	private static Object mAppStorage = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		MsgLogger.i(TAG, "action : " + action);
		if (PUSH_SYNC_ACTION.equals(action)) {

			int type = intent.getIntExtra(PUSH_SYNC_ACTION_TYPE, 0);
			MsgLogger.i(TAG, "type : " + type);
			switch (type) {
			
			
			case SYNC_TYPE_ANNOUNCE_START:
				String announcebody = intent
						.getStringExtra(PUSH_SYNC_ACTION_BODY);
				if (!TextUtils.isEmpty(announcebody)) {
					MsgLogger.i(TAG, new StringBuilder(announcebody).append("  ").append(context.getPackageName()).toString());
				}
				prepareReceiveAppInfo(context);
				break;
			case SYNC_TYPE_RECEIVE_APP_INFO:
				MsgLogger.i(TAG, "SYNC_TYPE_RECEIVE_APP_INFO");
				String appInfo = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
				MsgLogger.i(TAG, "announce info received : " + appInfo);
				try {
					// An empty body is passed on as null. A malformed body is logged and not
					// stored, but the summary timer below is still armed.
					JSONObject infoObject = TextUtils.isEmpty(appInfo) ? null
							: new JSONObject(appInfo);
					ShellReflect.addAppInfo(context, getAppStorage(context), infoObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Each arrival cancels the previous pending task and schedules a new one. In a
				// burst of infos, sendAppInfo runs once, 10 seconds after the last.
				addTimerSummary(context);
				break;

			case SYNC_TYPE_SERVICE_START:
				// Same action and request code 19 as sendCheckStartBroadcast, so this removes the
				// repeating check-start alarm armed during announce.
				cancelCheckStartBroadcast(context);
				String start_appkey = intent
						.getStringExtra(PUSH_SYNC_ACTION_BODY);
				MsgLogger.i(TAG, "service start : " + start_appkey);
				String appkey = ShellReflect.getCurrentAppKey(context);
				// Every app gets this broadcast, but only the one whose key matches the body arms
				// the keep-alive alarm.
				if (appkey.equals(start_appkey)) {
					addTimerCheckService(context);
				} else {
					MsgLogger.i(TAG, "appkey is " + appkey);
				}
				break;

			// Fired by the alarm from addTimerCheckService. It restarts the service if it is not
			// running and re-arms the alarm, so the one-shot alarms form a 5-minute repeating
			// check.
			case SYNC_TYPE_SERVICE_KEEP_ALIVE:
				String keep_alive_appkey = intent
						.getStringExtra(PUSH_SYNC_ACTION_BODY);
				MsgLogger.i(TAG, "check service KA, appkey is "
						+ keep_alive_appkey);
				appkey = ShellReflect.getCurrentAppKey(context);
				if (appkey.equals(keep_alive_appkey)) {
					if (!UnicomPushService.hasLaunched(context)) {
						UnicomPushService.startPushService(context);
					}
					addTimerCheckService(context);
				}
				break;

			case SYNC_TYPE_SERVICE_STOP:
				String stop_appkey = intent
						.getStringExtra(PUSH_SYNC_ACTION_BODY);
				appkey = ShellReflect.getCurrentAppKey(context);
				if (appkey.equals(stop_appkey)) {
					// On the matching app, stopping only cancels a pending summary task.
					releaseExecutor();
				}
				break;

			case SYNC_TYPE_SYNC_DATA:
				MsgLogger.i(TAG, "SYNC_TYPE_SYNC_DATA");
				String msg = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
				try {
					// Stored sync data is replaced by the body, then each not-yet-shown message is
					// stored and scheduled again. A parse error ends the loop, but messages
					// handled before it stay scheduled.
					JSONObject object = new JSONObject(msg);
					ShellReflect.setAllSyncData(context, object);
					JSONArray array = ShellReflect.getNotShownMessage(context);
					if (array != null && array.length() > 0) {
						int length = array.length();
						for (int i = 0; i < length; i++) {
							setMessageBoardcast(context, array.getJSONObject(i));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case SYNC_TYPE_SHOW_MESSAGE:
				try {
					msg = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
					if (!TextUtils.isEmpty(msg)) {
						JSONObject object = new JSONObject(msg);

						// A message already recorded as displayed is dropped, so a repeated alarm
						// or broadcast does not show it twice.
						if (!ShellReflect.isDisplayedMessage(context, object)) {
							UnicomMessage message = new UnicomMessage();
							ShellReflect.convert(context, object, message);
							MsgLogger.e("delay=", "convert delay= "+message.getDelay()+"");
							appkey = ShellReflect.getCurrentAppKey(context);
							if (appkey.equals(message.getAppkey())) {
								ShellReflect.displayMessage(context, object, message);
								MsgLogger.e("delay=", "displayMessage delay= "+message.getDelay()+"");
								// Delay 0 delivers now and broadcasts SAVE_DISPLAY so every
								// receiver records it. Delay -1 does nothing. Any other value
								// re-arms the alarm through showMessage at received plus delay.
								if (message.getDelay() == 0){
									push2app(context, message);
									sendSaveDisplayBroadcast(context, object);
								}else if (message.getDelay() != -1){
									showMessage(context, message, object);
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case SYNC_TYPE_RECEIVE_MESSAGE:
				try {
					msg = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
					if (!TextUtils.isEmpty(msg)) {
						JSONObject object = new JSONObject(msg);
						MsgLogger.e(TAG, "收到message的pushid ： "+object.getString("pushid"));
						// The body must contain pushid or the log line throws. A message already
						// recorded as received is ignored.
						if (!ShellReflect.isReceivedMessage(context, object)) {
							setMessageBoardcast(context, object);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Both library types reach the same syncCoreLib call, with the class name from the
			// extend extra and the bytes from sync_body.
			case SYNC_TYPE_SYNC_LIB:
				CoreLibHelper.syncCoreLib(context, intent
						.getStringExtra(PUSH_SYNC_ACTION_BODY_EXT), intent
						.getByteArrayExtra(PUSH_SYNC_ACTION_BODY));
				break;
			case SYNC_TYPE_UPDATE_LIB:
				CoreLibHelper.syncCoreLib(context, intent
						.getStringExtra(PUSH_SYNC_ACTION_BODY_EXT), intent
						.getByteArrayExtra(PUSH_SYNC_ACTION_BODY));
				break;
			case SYNC_TYPE_RECEIVE_APP_SETTING:
				try {
					msg = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
					if (!TextUtils.isEmpty(msg)) {
						JSONObject object = new JSONObject(msg);
						ShellReflect.updateAppSetting(context, object);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case SYNC_TYPE_CLEAR_REC:
				ShellReflect.clearRecordTogether(context);
				break;
			case SYNC_TYPE_RESEND_UNDISPLAY_MESSAGE:
				try {
					// Unlike SYNC_DATA, this does not store the messages again; it only re-arms
					// their alarms, and showMessage skips other apps' keys.
					JSONArray array = ShellReflect
							.getNotShownMessage(context);
					if (array != null && array.length() > 0) {
						int length = array.length();
						for (int i = 0; i < length; i++) {
							JSONObject object = array.getJSONObject(i);
							UnicomMessage message = new UnicomMessage();
							ShellReflect.convert(context, object, message);
							showMessage(context, message, object);
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case SYNC_TYPE_SAVE_DISPLAY:
				try {
					String str = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
					if (!TextUtils.isEmpty(str)) {
						JSONObject obj = new JSONObject(str);
						// Without a pushid field, getString throws before anything is saved.
						MsgLogger.e(TAG, "保存display。。。   "+obj.getString("pushid"));
						if (obj != null && obj.length() > 0){
							saveDisplayMessage(context, obj);
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case SYNC_TYPE_ADD_EXPIRED_REC:
				msg = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
				ShellReflect.addExpiredTogether(context, msg);
				
				break;
			default:
				break;
			}
		} else {
			MsgLogger.i(TAG, "receive 3rd party broadcast");
			// Any other action, such as one from another sender, restarts the announce flow.
			prepareReceiveAppInfo(context);
		}
	}

	private void saveDisplayMessage(Context context, JSONObject object){
		ShellReflect.saveDisplayMessage(context, object);
	}
	/**
	 * 初始化存储，5秒后广播当前的appinfo
	 * @param context
	 */
	private void prepareReceiveAppInfo(Context context){
		// Armed first so that, unless SERVICE_START cancels it, the announce repeats every 5
		// minutes.
		sendCheckStartBroadcast(context);
		// Storage is reset, or fetched the first time, and any pending summary task is dropped
		// before fresh app info arrives.
		initAppStorage(context);
		releaseExecutor();
		
		JSONObject object = ShellReflect.getCurrentAppInfo(context, false);
		// With no app info, no alarm is set, so this app never sends RECEIVE_APP_INFO from here.
		if(object != null && object.length() > 0){
			Intent intent = getIntent();
			intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_RECEIVE_APP_INFO);
			intent.putExtra(PUSH_SYNC_ACTION_BODY, object.toString());
			MsgLogger.i(TAG, "get current Appinfo :" +object.toString());
			PendingIntent sender = PendingIntent.getBroadcast(context,
					REQUEST_CODE_SEND_APP_INFO, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			
			// RTC uses wall-clock time and does not wake the device. With fixed request code 16
			// and FLAG_UPDATE_CURRENT, a second call within 5 seconds replaces the pending alarm
			// rather than adding one.
			long triggerTime = System.currentTimeMillis() + WAKE_UP_SEND_APP_INFO;
			
			AlarmManager am = getAlarmManager(context);
			am.set(AlarmManager.RTC, triggerTime, sender);
		}
	
	}
	
	private synchronized void addTimerSummary(Context context) {
		Runnable statisticsTask = new Runnable(){
			private Context mContext = null;
			// Lets the anonymous Runnable keep the context in a field, since it runs later on the
			// executor's thread.
			public Runnable set(Context c)
			{
				mContext = c;
				return this;
			}
			@Override
			public void run() {
				ShellReflect.sendAppInfo(mContext);
			}
		}.set(context);

		MsgLogger.i(TAG, "ready to statistics in 10 seconds");
		// Cancelling the old executor first is what turns repeated calls into a single delayed
		// run.
		releaseExecutor();
		executor = Executors.newSingleThreadScheduledExecutor();  
		executor.schedule(statisticsTask, WAKE_UP_SUMMARY, TimeUnit.MILLISECONDS);
		// shutdown only refuses new tasks. By the ScheduledThreadPoolExecutor default, the
		// already-delayed task still runs, and only releaseExecutor's shutdownNow cancels it.
		executor.shutdown();
	}

	/**
	 * One-shot alarm 5 minutes out, carrying this app's key. Request code 17 with
	 * FLAG_UPDATE_CURRENT means re-arming replaces the pending alarm instead of stacking a second
	 * one.
	 */
	private synchronized void addTimerCheckService(Context context) {
		MsgLogger.i(TAG, "KA for Service : add timer to check service in "
				+ (WAKE_UP_KEEP_ALIVE / 1000) + " seconds");
		Intent intent = getIntent();
		intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SERVICE_KEEP_ALIVE);
		intent.putExtra(PUSH_SYNC_ACTION_BODY, ShellReflect.getCurrentAppKey(context));

		PendingIntent sender = PendingIntent.getBroadcast(context,
				REQUEST_CODE_CHECK_SERVICE_KA, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		long triggerTime = System.currentTimeMillis() + WAKE_UP_KEEP_ALIVE;
		AlarmManager am = getAlarmManager(context);
		am.set(AlarmManager.RTC, triggerTime, sender);
	}

	/**
	 * Broadcast to every receiver of the sync action, which clears records through ShellReflect.
	 */
	public static void sendClearSync(Context context) {
		Intent intent = getIntent();
		intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_CLEAR_REC);
		context.sendBroadcast(intent);
	}

	/**
	 * msg must be non-null; its JSON text becomes the body for SYNC_TYPE_ADD_EXPIRED_REC.
	 */
	public static void sendAddExpired(Context context, JSONObject msg) {
		Intent intent = getIntent();
		intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_ADD_EXPIRED_REC);
		intent.putExtra(PUSH_SYNC_ACTION_BODY, msg.toString());
		context.sendBroadcast(intent);
	}
	public static void sendResendBroadcast(Context context) {
		// Built with a plain Intent rather than getIntent, so FLAG_INCLUDE_STOPPED_PACKAGES is not
		// set on this broadcast.
		Intent intent = new Intent(PUSH_SYNC_ACTION);
		intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_RESEND_UNDISPLAY_MESSAGE);
		context.sendBroadcast(intent);
	}

	private void sendSaveDisplayBroadcast(Context context, JSONObject object) {
		Intent intent = getIntent();
		intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SAVE_DISPLAY);
		intent.putExtra(PUSH_SYNC_ACTION_BODY, object.toString());
		context.sendBroadcast(intent);
	}
	
	private synchronized void cancelCheckStartBroadcast(Context context) {
		MsgLogger.e(TAG, "cancel check start broadcast...  " + context.getPackageName());
		Intent intent = getIntent();
		PendingIntent sender = PendingIntent.getBroadcast(context,
				REQUEST_CODE_INIT_CHECK, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		getAlarmManager(context).cancel(sender);
	}
	
	/**
	 * Each firing delivers ANNOUNCE_START 5 minutes later, which runs prepareReceiveAppInfo and
	 * arms this alarm again, until cancelCheckStartBroadcast removes it.
	 */
	private void sendCheckStartBroadcast(Context context) {
		MsgLogger.e(TAG, "start check start broadcast...  " + context.getPackageName());
		Intent intent = getIntent();
		intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_ANNOUNCE_START);
		intent.putExtra(PUSH_SYNC_ACTION_BODY, "check start broadcast");

		PendingIntent sender = PendingIntent.getBroadcast(context,
				REQUEST_CODE_INIT_CHECK, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		long triggerTime = System.currentTimeMillis() + WAKE_UP_KEEP_ALIVE;
		AlarmManager am = getAlarmManager(context);
		am.set(AlarmManager.RTC, triggerTime, sender);
	}

	private static AlarmManager getAlarmManager(Context context) {
		return (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
	}
	/**
	 * Returns the app storage, creating it if necessary
	 * @param context
	 */
	private Object getAppStorage(Context context){
		// Fetched once and then reused through the static field until restart clears it.
		if (mAppStorage == null){
			mAppStorage = ShellReflect.getAppStorage(context);
		}
		return mAppStorage;
	}
	private static void initAppStorage(Context context) {
		// Unlike getAppStorage, an existing handle is reset through ShellReflect instead of being
		// reused as it is.
		if (mAppStorage == null){
			mAppStorage = ShellReflect.getAppStorage(context);
		}else{
			ShellReflect.resetAppStorage(context, mAppStorage);
		}
	}

	private void showMessage(Context context, UnicomMessage message,
			JSONObject message_info) {
		try {
			String appkey = ShellReflect.getCurrentAppKey(context);
			// Only messages for this app's key get an alarm.
			if (message.getAppkey().equals(appkey)) {
				Intent intent = getIntent();
				intent.putExtra(PUSH_SYNC_ACTION_TYPE,
						SYNC_TYPE_SHOW_MESSAGE);
				intent.putExtra(PUSH_SYNC_ACTION_BODY, message_info
						.toString());
				// The message id is the request code, so each message has its own alarm, and
				// rescheduling the same id replaces its pending one.
				PendingIntent sender = PendingIntent.getBroadcast(context,
						message.getMessageId(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				// The log splits the delay into parts, for example 125 500 ms gives 2 minutes, 5
				// seconds and 500 ms. A missing pushid or appkey throws here, and then no alarm is
				// set.
				MsgLogger.e(TAG, (message.getDelay() / 1000 / 60)+" 分钟  "+(message.getDelay() / 1000 % 60)+" 秒   "+(message.getDelay() - message.getDelay() / 1000 * 1000)+" 毫秒  "+"  received+delay>now?  = "+(message.getReceived() + message.getDelay()>System.currentTimeMillis()) +
						"  "+ message_info.getLong("pushid") +"   "+ message_info.getString("appkey"));
				AlarmManager am = getAlarmManager(context);
				// The trigger time is absolute: received 1 000 000 plus delay 60 000 fires at 1
				// 060 000. A time already past fires at once.
				am.set(AlarmManager.RTC, message.getReceived() + message.getDelay(), sender);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static Intent getIntent() {
		Intent intent = new Intent(PUSH_SYNC_ACTION);
		// FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12. With it, apps in the stopped state
		// still receive the sync broadcasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		
		return intent;
	}

	/**
	 * Chooses between syncing the core library, running the push service and stopping it. When a
	 * sync is needed and ShellReflect reports isBasedOnSelf, only the library is synced and the
	 * priority check is skipped.
	 */
	final synchronized void check(Context context) {

		MsgLogger.i(TAG, "check core lib version");
		
		mAppStorage = getAppStorage(context);
		if (ShellReflect.needSyncCoreLib(context, mAppStorage)) {
			MsgLogger.i(TAG, "核心库有差异，需要同步");
			if (ShellReflect.isBasedOnSelf(context, mAppStorage)) {
				MsgLogger.i(TAG, "hasGotVersionPriority");
				CoreLibHelper.syncCoreLib(context);
				return;
			}
		}
		
		MsgLogger.i(TAG, "check priority");
		if (ShellReflect.hasGotPriority(context, mAppStorage)) {
			MsgLogger.i(TAG, "get priority success");

			// 服务已启动且未更新时无需同步数据
			boolean flush = true;
			
			if (UnicomPushService.hasLaunched(context)) {
				MsgLogger.i(TAG, "service already started");
				if (ShellReflect.isUpdated(context, mAppStorage)) {
					MsgLogger.i(TAG, "app updated, need to restart");
					UnicomPushService.restartPushService(context);
				} else {
					flush = false;
				}
				// A running service gets the keep-alive alarm, and the announce repeat is
				// cancelled, as on SERVICE_START.
				addTimerCheckService(context);
				cancelCheckStartBroadcast(context);
			} else {
				MsgLogger.i(TAG, "start service");
				UnicomPushService.startPushService(context);
			}
			
			if (flush) {
				// Broadcasting SYNC_DATA makes every receiver replace its stored data with this
				// app's copy.
				JSONObject object = ShellReflect.getAllSyncData(context);
				syncData(context, object);
			}
			
		} else {
			MsgLogger.i(TAG, "get priority failed");
			UnicomPushService.stopPushService(context);
		}
	}

	private void setMessageBoardcast(Context context, JSONObject message) {
		UnicomMessage m = new UnicomMessage();
		ShellReflect.convert(context, message, m);
		// Storage is skipped only for delay -1, and it happens for any appkey. Scheduling below is
		// limited to this app.
		if (m.getDelay() != -1){
			ShellReflect.addMessage(context, message);
		}
		String appkey = ShellReflect.getCurrentAppKey(context);
		if (appkey.equals(m.getAppkey())) {
			showMessage(context, m, message);
		} 
	}

	private void push2app(Context context, UnicomMessage message){
		MsgLogger.e(TAG, "push2App...   " +message.getAppkey() +"    "+message.getPushid() );
		MsgLogger.e(TAG, message.getPushInfo().toString());
		String appkey = ShellReflect.getCurrentAppKey(context);
		// Delivery goes to the app's own receiver action, not the sync action, with the push info
		// in the push_message extra.
		if (message.getAppkey().equals(appkey)){
			Intent intentBd = new Intent(UnicomPush
					.getBoardcastReceiverAction(context));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				intentBd.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			intentBd.putExtra("push_message", message.getPushInfo());
			context.sendBroadcast(intentBd);
		}
	}
	
	private void syncData(Context context, JSONObject value) {
		Intent intent = getIntent();
		intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SYNC_DATA);
		intent.putExtra(PUSH_SYNC_ACTION_BODY, value.toString());
		context.sendBroadcast(intent);
	}

	private void releaseExecutor(){
		// A pending summary task is cancelled. An executor that has already terminated is just
		// dropped, and the field is always left null.
		if (executor != null && !executor.isTerminated()){
			executor.shutdownNow();
		}
		executor = null;
	}

	public static void restart(Context context) {
		// The class loader and cached storage are cleared before the service stops, so the
		// announce sent by start fetches storage again.
		ShellReflect.releaseClassLoader();
		mAppStorage = null;
		UnicomPushService.stopPushService(context);
		
		start(context);
	}

	/**
	 * Every receiver of the action, this app included, handles ANNOUNCE_START and announces its
	 * own app info.
	 */
	public static void start(Context context) {
		Intent intent = getIntent();
		intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_ANNOUNCE_START);
		intent.putExtra(PUSH_SYNC_ACTION_BODY, "start");

		context.sendBroadcast(intent);
	}

	public static void serviceStart(Context context) {
		Intent intent = getIntent();
		intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SERVICE_START);
		// The body carries the sender's key, and only the receiver with the same key acts on it.
		intent.putExtra(PUSH_SYNC_ACTION_BODY,  ShellReflect.getCurrentAppKey(context));

		context.sendBroadcast(intent);
	}

	public static void serviceStop(Context context) {
		Intent intent = getIntent();
		intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SERVICE_STOP);
		// As with serviceStart, only the receiver whose key matches cancels its summary task.
		intent.putExtra(PUSH_SYNC_ACTION_BODY, ShellReflect.getCurrentAppKey(context));

		context.sendBroadcast(intent);
	}

	public static void onError(Context context, int errorCode) {
		MsgLogger.e(TAG, "error, message = " + errorCode);
		// Errors go to the app's own error action rather than the sync action, so only that app's
		// listener sees them.
		Intent intent = new Intent(UnicomPush.getBoardcastErrorAction(context));
		intent.putExtra("push_error_message", errorCode);
		context.sendBroadcast(intent);
	}

	public static void onConnectError(Context context, int errorType, String msg) {
		MsgLogger.e(TAG, "connect error, type = "+errorType+", message = " + msg);
		Intent intent = new Intent(UnicomPush
				.getBoardcastConnectErrorAction(context));
		intent.putExtra("push_error_type", errorType);
		intent.putExtra("push_error_message", msg);
		context.sendBroadcast(intent);
	}
	
	/**
	 * 接收到服务器传回的消息
	 * 
	 * @param context 调用者的context
	 * @param message 消息包体
	 */
	public static void receiveMessage(Context context, JSONObject message) {
		Intent intent = getIntent();
		intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_RECEIVE_MESSAGE);
		intent.putExtra(PUSH_SYNC_ACTION_BODY, message.toString());
		context.sendBroadcast(intent);
	}

	public static void receiveAppSetting(Context context, JSONObject setting) {
		// Null or empty settings are not broadcast at all.
		if (setting != null && setting.length() > 0) {
			Intent intent = getIntent();
			intent.putExtra(PUSH_SYNC_ACTION_TYPE,
					SYNC_TYPE_RECEIVE_APP_SETTING);
			MsgLogger.e("InvocationTargetException", "setting=   " + setting);
			intent.putExtra(PUSH_SYNC_ACTION_BODY, setting.toString());
			context.sendBroadcast(intent);
		}
	}

	public static void syncCoreLib(Context context, String classname,
			byte[] data) {
		Intent intent = getIntent();
		intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SYNC_LIB);
		intent.putExtra(PUSH_SYNC_ACTION_BODY_EXT, classname);
		// The library bytes travel in sync_body; SYNC_LIB and UPDATE_LIB reach the same handler in
		// onReceive.
		intent.putExtra(PUSH_SYNC_ACTION_BODY, data);
		context.sendBroadcast(intent);
	}

	/**
	 * 更新核心库文件
	 * @param context 调用者的context
	 * @param classname 核心库文件名称
	 * @param data 核心库文件数据
	 */
	public static void updateCoreLib(Context context, String classname, byte[] data) {
		MsgLogger.i(TAG, "start to update core lib");
		Intent intent = getIntent();
		intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_UPDATE_LIB);
		intent.putExtra(PUSH_SYNC_ACTION_BODY, data);
		intent.putExtra(PUSH_SYNC_ACTION_BODY_EXT, classname);
		context.sendBroadcast(intent);
	}
}
