/*
 * Runnable that, when the stats config reports support, reads the attached device's model, brand,
 * build display id and OS release through its shell into ServiceActivity statics, then tries to
 * install every entry of HomePageActivity.installedApps whose APK is cached locally. Progress and
 * outcomes reach the UI only as message codes posted to owner.handler, and the last code posted
 * tells whether support was missing, no device was found, or the batch finished. Each app entry is
 * filled with RunningConfig identity fields and an install result, then submitted through
 * ReportHelper. The owner's autoRetry flag is raised for the batch and cleared when run ends,
 * except on the empty-list return.
 */
package unnamed;

import android.app.Activity;
import android.os.Environment;
import android.os.Message;
import android.os.RemoteException;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.ServiceActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.system.SystemApplication;
import com.uniread.ndk.DataSecurity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class AppInstallRunnable
    implements Runnable
{

    AppInstallRunnable(OtgInstallView otg)
    {
        owner = otg;
    }

    @Override
	public void run()
    {
		// Every stats config call goes through a cast of the owner's context to Activity and its
		// application to SystemApplication, so the owner must sit in such an Activity or the cast
		// throws.
		if (((SystemApplication) ((Activity) owner.getContext()).getApplication()).getStatsConfig()
				.isSupported()) {
			AdbTransport device = null;
			try {
				// A RemoteException is only printed, so device stays null and the run ends with
				// code 196619.
				device = ((SystemApplication) ((Activity) owner
						.getContext()).getApplication())
						.getStatsConfig().getDevice();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
			if (device != null) {
				// The remote statics are blanked first so that no earlier device's values remain
				// while the new ones are fetched.
				ServiceActivity.sRemoteBrand = "";
				ServiceActivity.sRemoteModel = "";
				ServiceActivity.sRemoteBuildDisplayId = "";
				ServiceActivity.sRemoteOsRelease = "";
				// Each property is read with its own shell call; null or blank results are
				// replaced below with 未知, so later logs and payloads always carry a value.
				String phoneModel = ((SystemApplication) ((Activity) owner
						.getContext()).getApplication()).getStatsConfig()
						.shell(device, "ro.product.model");
				String phoneBrand = ((SystemApplication) ((Activity) owner
						.getContext()).getApplication()).getStatsConfig()
						.shell(device, "ro.product.brand");
				ServiceActivity.sRemoteBuildDisplayId = ((SystemApplication) ((Activity) owner
						.getContext()).getApplication()).getStatsConfig()
						.shell(device, "ro.build.display.id");
				ServiceActivity.sRemoteOsRelease = ((SystemApplication) ((Activity) owner
						.getContext()).getApplication()).getStatsConfig()
						.shell(device, "ro.build.version.release");
				if (phoneModel == null || phoneModel.trim().equals("")) {
					phoneModel = "未知";
				}
				if (phoneBrand == null || phoneBrand.trim().equals("")) {
					phoneBrand = "未知";
				}
				if (ServiceActivity.sRemoteBuildDisplayId == null || ServiceActivity.sRemoteBuildDisplayId.trim().equals("")) {
					ServiceActivity.sRemoteBuildDisplayId = "未知";
				}
				if (ServiceActivity.sRemoteOsRelease == null || ServiceActivity.sRemoteOsRelease.trim().equals("")) {
					ServiceActivity.sRemoteOsRelease = "未知";
				}
				ServiceActivity.sRemoteBrand = phoneBrand;
				ServiceActivity.sRemoteModel = phoneModel;
				// startCheck runs before the list is checked, so it runs even when there is
				// nothing to install.
				owner.startCheck();
                Message message_showModel = new Message();
                // OtgHandler shows this model text, prefixed, in stopMobileTypeText unless it is
                // empty.
                message_showModel.what = 196623;
                message_showModel.obj = phoneModel;
                owner.handler.sendMessage(message_showModel);
				if (HomePageActivity.installedApps == null
						|| HomePageActivity.installedApps
								.isEmpty()) {
					// This return skips the final autoRetry reset and posts no completion code.
					return;
				} else {
					// 开始安装
					owner.autoRetry = true;
					// Works on a copy, so changes to installedApps during the loop do not affect
					// iteration.
					List<AppSendInfoEntity> models = new ArrayList<AppSendInfoEntity>();
					models.addAll(HomePageActivity
							.installedApps);
					((SystemApplication) ((Activity) owner
							.getContext()).getApplication()).getStatsConfig()
							.connect(device);
					// The device is connected once for the whole batch and disconnected after the
					// loop; an exception thrown inside the loop skips both the disconnect and the
					// completion code.
					for (AppSendInfoEntity model : models) {
						String apkId = model.appId;
						String bannerPosition = String
								.valueOf(HomePageActivity.getSpreadInt(apkId,
										model.appRsrc));
						// getSpreadInt's result is handled as text: 0 is reported as position 3,
						// any other value passes through unchanged, e.g. 5 stays 5.
						if ("0".equals(bannerPosition)) {
							bannerPosition = "3";
						}
						// models.size() is the batch count, so every entry of a 4-app batch
						// reports 4.
						AnalyticsReporter.getInstance(owner.getContext()).reportShare(
								"2", models.size(), "", "", apkId, bannerPosition);
						// Server time in milliseconds is cut to whole seconds, e.g. 12345678 ms
						// gives instime 12345.
						long time = ServerTime.getInstance().getCurrentTimeMillis() / 1000;
						model.instime = String.valueOf(time);
						model.instype = "12";
						model.phone = RunningConfig.getInstance().getImob();
						model.asid = RunningConfig.getInstance().getAsid();
						model.auid = RunningConfig.getInstance().getAuid();
						model.aunm = RunningConfig.getInstance().getAunm();
						model.caid = RunningConfig.getInstance().getCaid();
						model.canm = RunningConfig.getInstance().getCanm();
						model.coid = RunningConfig.getInstance().getCoid();
						model.conm = RunningConfig.getInstance().getConm();
						model.imob = RunningConfig.getInstance().getImob();
						model.assid = RunningConfig.getInstance().getAssid();
						model.imei = RunningConfig.getInstance().getImei();
						model.imsi = RunningConfig.getInstance().getImsi();
						model.ab = RunningConfig.getInstance().getAb();
						// result starts as 1 and only the successful install branch sets 0, so a
						// missing or skipped APK is reported with 1.
						model.result = "1";
						model.model = phoneModel;
						model.brname = phoneBrand;
						// fCode and cv are taken from a fresh DataSecurity instance each time and
						// turned into text by appending an empty string.
						model.fCode = new DataSecurity()
								.getCode(model.appVersion, owner.getContext())
								+ "";
						model.cv = new DataSecurity().getClientVersion() + "";

						// The APK is found by appVersion, not appId: appVersion 1024 maps to
						// 1024.apk in the download folder under external storage.
						String path = Environment.getExternalStorageDirectory()
									.getPath() + "/QUAMETOR/DOWNLOAD/"+model.appVersion+".apk";
						
						File apkFile = new File(path);
						if (apkFile.exists()) {
							// autoRetry is read for every item, so clearing it on the owner
							// mid-batch stops further installs; those items keep result 1 and are
							// still submitted.
							if (owner.autoRetry) {
								String result = ((SystemApplication) ((Activity) owner
										.getContext()).getApplication())
										.getStatsConfig().installApk(device,
												path );
								
								// installApk signals success with null or an empty string; any
								// other text is the failure output, mapped here to iCode and to a
								// readable message.
								if (result != null && !result.equals("")) {
									// 安装失败
									model.result = "1";
									model.iCode = owner.getInstallResultCode(result);
									String errorMessage = owner
											.getErrorMessage(ErrorCode.fromMessage(
													result).toString());
									Message adb_installFail = new Message();
									// OtgHandler appends this line to stopAppInfoText.
									adb_installFail.what = 196618;
									adb_installFail.obj = "[安装失败] "
											+ model.appName + " ["
											+ errorMessage + "]";
									owner.handler.sendMessage(adb_installFail);
									owner.sendErrorReport(errorMessage);
									//记录安装失败日志
									List<LogField> logsList = new ArrayList<LogField>();
									logsList.add(new LogField("opstatus", "OTG安装完成"));
									// Failure logs carry the device serial number, while success
									// logs carry the app and version ids instead.
									logsList.add(new LogField("sn", device.getSerialNumber()));
									logsList.add(new LogField("result:error", model.appName+" [安装失败-" + result+ "]"));
									OpStatusLog.writeOpStatus(logsList, owner.getContext());
								} else {
									// 安装成功
									FileLogger.log(model.appName + "安装成功！");
									model.result = "0";
									model.iCode = "0";
									//记录安装成功日志
									List<LogField> logsList = new ArrayList<LogField>();
									logsList.add(new LogField("opstatus", "OTG安装成功"));
									logsList.add(new LogField("appid", model.appId));
									logsList.add(new LogField("appversionid", model.appVersion));
									OpStatusLog.writeOpStatus(logsList, owner.getContext());
									// Only a successful install sends the buildSendPayload result
									// to the device through saveApplicationInfo.
									FileLogger.log(model.appName + "准备发送数据！");
									((SystemApplication) ((Activity) owner
											.getContext()).getApplication())
											.getStatsConfig().saveApplicationInfo(
													device,
													owner.buildSendPayload(model));
									Message adb_installSuccess = new Message();
									adb_installSuccess.what = 196617;
									adb_installSuccess.obj = "[安装成功] "+ model.appName;
									owner.handler.sendMessage(adb_installSuccess);
								}
							}
						} else {
							
							// 安装包不存在
							model.result = "1";
							// A missing cache file counts as a failure, leaves iCode as it was,
							// and tells the user to delete and download again.
							Message adb_installFail = new Message();
							adb_installFail.what = 196618;
							adb_installFail.obj = "[安装失败] "
									+ model.appName +" [本地缓存文件丢失，请删除后重新下载]";
							owner.handler.sendMessage(adb_installFail);
							owner.sendErrorReport("本地缓存文件丢失");
							//记录安装失败日志
							List<LogField> logsList = new ArrayList<LogField>();
							logsList.add(new LogField("opstatus", "OTG安装失败"));
							logsList.add(new LogField("sn", device.getSerialNumber()));
							logsList.add(new LogField("result:error", model.appName+" [安装文件不存在-" + path+ "]"));
							OpStatusLog.writeOpStatus(logsList, owner.getContext());
						}
						if (!"12".equals(model.instype)) {
							model.instype = "12";
						}
						// Every item is submitted and counted once, whatever its outcome.
						ReportHelper
								.submitRecord(ReportHelper.fromAppInfo(
										model,
										owner.getContext()),
										owner.getContext());
						ReportHelper.reportWorkCount(owner.getContext());
					}
					((SystemApplication) ((Activity) owner
							.getContext()).getApplication())
							.getStatsConfig().disconnect(device);
					// Posted after disconnect; OtgHandler appends a completion line and sets the
					// top tip text.
					owner.handler.sendEmptyMessage(196620);
					}
			} else {
				owner.handler.sendEmptyMessage(196619);
			}
		} else {
			// Unsupported config: only this code is posted and no device work is done.
			owner.handler.sendEmptyMessage(196616);
		}
		owner.autoRetry = false;
    }

    /**
     * Owning view; supplies the context, handler, helper methods and the shared autoRetry flag.
     */
    final OtgInstallView owner;
}
