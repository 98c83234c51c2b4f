package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.ServiceActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.entity.GuardAppRecEntity;
import com.telnolia.and.quametor.system.SystemApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OtgInstallView
  extends LinearLayout
  implements View.OnClickListener
{
  private final int msgCancel = 196614;
  private final int msgCheck = 196621;
  private final int msgDone = 196611;
  private final int msgError = 196612;
  private final int msgFinish = 196622;
  private final int msgInstall = 196615;
  private final int msgLoading = 196623;
  private final int msgNotify = 196622;
  private final int msgPause = 196618;
  private final int msgProgress = 196610;
  private final int msgQuery = 196617;
  private final int msgReady = 196621;
  private final int msgResume = 196619;
  private final int msgRetry = 196613;
  private final int msgSend = 196624;
  private final int msgSent = 196625;
  private final int msgStart = 196608;
  private final int msgStop = 196609;
  private final int msgTimeout = 196620;
  private final int msgUninstall = 196616;
  private final int msgVerify = 196626;
  public static String otgType;
  public static String localBrand;
  public static String localModel;
  public static String localOsRelease;
  public static String localKernelVersion;
  public static String localBuildDisplayId;
  public static String localCpuInfo;
  Boolean autoRetry = Boolean.valueOf(false);
  ActionListener callback;
  RelativeLayout checkProLayout;
  int currentState;
  String deviceKey;
  Handler handler;
  LinearLayout.LayoutParams layoutParams;
  private AlertDialog loadingDialog;
  LoginPrefs loginPrefs;
  private int checkPercent;
  private int randomDraw;
  boolean needVerify = false;
  Button prepareDelPhoneCodeButton;
  Button prepareGetPhoneCodeButton;
  Button prepareNextButton;
  EditText preparePhoneEdit;
  private View prepareView;
  private Boolean prepareInitialized = Boolean.valueOf(false);
  private Boolean stopInitialized = Boolean.valueOf(false);
  int sendCount = 0;
  TextView stopAppInfoText;
  private Button stopButton;
  TextView stopMobileTypeText;
  TextView stopTopTipsText;
  View stopView;
  private int storedCount;
  private int usedCount;
  Button validateGetCodeButton;
  EditText validatePhoneEdit;
  private View validateView;
  private EditText validateCodeEdit;
  private Button validateNextButton;
  private int getCodeClicks = 0;
  private HashMap<String, String> errorMessages;
  String expectedSmsCode;
  private HashMap<String, String> installResultCodes;
  private EditText prepareCodeEdit;
  private Button prepareGetCheckCodeButton;
  
  public OtgInstallView(Context context, ActionListener listener)
  {
    super(context);
    this.handler = new OtgHandler(this);
    this.callback = listener;
    this.layoutParams = new LinearLayout.LayoutParams(-1, -1);
    this.layoutParams.gravity = 1;
    if (this.loginPrefs == null) {
      this.loginPrefs = new LoginPrefs(context);
    }
    this.deviceKey = RunningConfig.getInstance().getAuid();
    this.checkPercent = this.loginPrefs.getCheckPro();
    if (("".equals(RunningConfig.getInstance().getImei())) && ("".equals(RunningConfig.getInstance().getImsi())))
    {
      initValidateView();
      addView(this.validateView, this.layoutParams);
    }
    else
    {
      this.storedCount = this.loginPrefs.getTotal(this.deviceKey);
      if (this.storedCount <= 0)
      {
        this.loginPrefs.saveTotal(this.deviceKey, "100");
        this.loginPrefs.saveProNum(this.deviceKey, String.valueOf("0"));
        this.storedCount = this.loginPrefs.getTotal(this.deviceKey);
      }
      String str = String.valueOf(this.storedCount - 1);
      this.loginPrefs.saveTotal(this.deviceKey, str);
      this.usedCount = this.loginPrefs.getProNum(this.deviceKey);
      if (this.loginPrefs.getCheckSuccess(this.deviceKey)) {
        this.randomDraw = 101;
      } else {
        this.randomDraw = randomNumber();
      }
      initPrepareView();
      addView(this.prepareView, this.layoutParams);
    }
  }
  
  String buildSendPayload(AppSendInfoEntity sendInfo)
  {
    FileLogger.log(new StringBuilder(String.valueOf(sendInfo.appName)).append("开始发送数据：").toString());
    GuardAppRecEntity record = new GuardAppRecEntity();
    record.setPkgName(sendInfo.mWifiAppInfo.getPackagename());
    if (((record.getPkgName() == null) || (record.getPkgName().trim().equals(""))) && (AppContextProvider.getContext() != null)) {
      record.setPkgName(AppUtils.getApkInfo(sendInfo.mWifiAppInfo.getApppath(), AppContextProvider.getContext()).getPackageName());
    }
    record.setPath(RequestPathPrefs.getUser());
    Map<String,String> header = CommonParams.buildCommonParams();
    String time = DateFormat.format("yyyyMMddkkmmss", Long.valueOf(sendInfo.instime).longValue() * 1000L).toString();
    header.put("time", time);
    String code = signPayload(time, header.get("imei"), header.get("imsi"), header.get("imac"), header.get("assid"), header.get("auid"), header.get("imob"), sendInfo.appId, sendInfo.appVersion);
    header.put("code", code);
    header.put("signtype", "MD5");
    record.setHeader(header);
    HashMap<String,String> values = new HashMap<String,String>();
    values.put("instime", String.valueOf(ServerTime.getInstance().getCurrentTimeMillis() / 1000L));
    values.put("ip", "127.0.0.1");
    values.put("cid", sendInfo.cagid);
    values.put("cname", sendInfo.cagnm);
    values.put("modelid", "0");
    values.put("mname", Build.MODEL);
    values.put("brandid", "0");
    values.put("brname", Build.BRAND);
    values.put("appid", sendInfo.appId);
    values.put("appversionid", sendInfo.appVersion);
    values.put("appname", sendInfo.appName);
    values.put("required", "0");
    values.put("instype", "12");
    values.put("rtype", "sw");
    values.put("rsrc", sendInfo.appRsrc);
    values.put("osname", "android");
    values.put("sc", sendInfo.fCode);
    values.put("cv", sendInfo.cv);
    ArrayList<String> spreadUrls = HomePageActivity.getSpreadUrls(sendInfo.appId, sendInfo.appRsrc);
    values.put("spread", ImageLoader2.getInstance().resolveUrl(spreadUrls.get(0)));
    values.put("spreadr", ImageLoader2.getInstance().resolveUrl(spreadUrls.get(1)));
    record.setValue(values);
    // Attach CPS data from the first entry matching this version and source
    if (HomePageActivity.cpsResult != null) {
      for (Map<String,String> cpsEntry : (List<Map<String,String>>) HomePageActivity.cpsResult.getData())
      {
        if ((sendInfo.appVersion.equals(cpsEntry.get("appversionid"))) && (sendInfo.appRsrc.equals(cpsEntry.get("rsrc"))))
        {
          HashMap<String,String> cps = new HashMap<String,String>();
          String orderId = record.getHeader().get("auid");
          String contentId = cpsEntry.get("contentid");
          String channelId = cpsEntry.get("chid");
          String cpsId = cpsEntry.get("cpsid");
          cps.put("orderid", orderId);
          cps.put("appid", cpsId);
          cps.put("chanelid", channelId);
          cps.put("extend1", contentId);
          record.setCps(cps);
          break;
        }
      }
    }
    return new Gson().toJson(record).replaceAll("packageName", "package");
  }
  
  private String signPayload(String time, String imei, String imsi, String imac, String assid, String auid, String imob, String appId, String appVersionId)
  {
    if ((imei == null) || (imei.trim().equals("null")) || (imei.trim().equals("0"))) {
      imei = "";
    }
    if ((imsi == null) || (imsi.trim().equals("null")) || (imsi.trim().equals("0"))) {
      imsi = "";
    }
    if ((imac == null) || (imac.trim().equals("null")) || (imac.trim().equals("0"))) {
      imac = "";
    }
    String sign = "";
    try
    {
      String plain = "appid=" + appId + "&appversionid=" + appVersionId + "&assid=" + assid + "&auid=" + auid + "&imac=" + imac + "&imei=" + imei + "&imob=" + imob + "&imsi=" + imsi + "&time=" + time + DeviceIdHolder.getDeviceId(getContext());
      sign = Md5Util.md5(plain);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return sign;
  }
  
  private void initValidateView()
  {
    this.validateView = inflate(getContext(), com.telnolia.and.quametor.R.layout.pageview_otg_validate, null);
    this.validateGetCodeButton = ((Button)this.validateView.findViewById(com.telnolia.and.quametor.R.id.otgvalidate_getphonecode_btn));
    this.validatePhoneEdit = ((EditText)this.validateView.findViewById(com.telnolia.and.quametor.R.id.otgvalidate_phone_edt));
    this.validateNextButton = ((Button)this.validateView.findViewById(com.telnolia.and.quametor.R.id.otgvalidatesms_next_btn));
    this.validateCodeEdit = ((EditText)this.validateView.findViewById(com.telnolia.and.quametor.R.id.otgvalidate_code_edt));
    this.validatePhoneEdit.setText(RunningConfig.getInstance().getImob());
    this.validatePhoneEdit.requestFocus();
    this.validatePhoneEdit.setSelection(this.validatePhoneEdit.getText().length());
    this.validatePhoneEdit.setOnClickListener(new ClearTextClickListener(this));
    this.validateGetCodeButton.setOnClickListener(this);
    this.validateNextButton.setOnClickListener(this);
  }
  
  private void requestSmsCode(String phone)
  {
    if (PhoneValidator.isEmpty(phone))
    {
      Toast.makeText(getContext(), getContext().getString(com.telnolia.and.quametor.R.string.tips_input_phone), Toast.LENGTH_SHORT).show();
      return;
    }
    if (!PhoneValidator.isValid(phone))
    {
      Toast.makeText(getContext(), getContext().getString(com.telnolia.and.quametor.R.string.tips_phone_erro), Toast.LENGTH_SHORT).show();
      return;
    }
    if (Arrays.binarySearch(ConfigPrefs.getInstance(getContext()).getPrefix().split("_"), phone.substring(0, 3)) < 0)
    {
      Toast.makeText(getContext(), getContext().getString(com.telnolia.and.quametor.R.string.tips_phone_erro), Toast.LENGTH_SHORT).show();
      return;
    }
    showLoading("");
    new Thread(new CodeSubmitTask(this)).start();
  }
  
  private void initPrepareView()
  {
    if (!this.prepareInitialized.booleanValue())
    {
      this.prepareInitialized = Boolean.valueOf(true);
      this.prepareView = inflate(getContext(), com.telnolia.and.quametor.R.layout.pageview_otg_prepare, null);
      this.preparePhoneEdit = ((EditText)this.prepareView.findViewById(com.telnolia.and.quametor.R.id.prepare_otg_phone_edt));
      this.prepareDelPhoneCodeButton = ((Button)this.prepareView.findViewById(com.telnolia.and.quametor.R.id.prepare_otg_delphonecode_btn));
      this.prepareNextButton = ((Button)this.prepareView.findViewById(com.telnolia.and.quametor.R.id.prepare_otg_next_btn));
      this.prepareGetPhoneCodeButton = ((Button)this.prepareView.findViewById(com.telnolia.and.quametor.R.id.validate_getphonecode_btn));
      this.checkProLayout = ((RelativeLayout)this.prepareView.findViewById(com.telnolia.and.quametor.R.id.rl_otgcheckpro));
      this.prepareCodeEdit = ((EditText)this.prepareView.findViewById(com.telnolia.and.quametor.R.id.prepare_otg_code_edt));
      this.prepareGetCheckCodeButton = ((Button)this.prepareView.findViewById(com.telnolia.and.quametor.R.id.validate_getcheckcode_btn));
      // SMS verification is skipped only when all three conditions hold
      boolean verifyNeeded;
      if ((this.randomDraw > this.checkPercent) && (!this.loginPrefs.getCheckSuccess(this.deviceKey)) && (this.checkPercent - this.usedCount < this.storedCount)) {
        verifyNeeded = false;
      } else {
        verifyNeeded = true;
      }
      if (verifyNeeded) {
        AnalyticsReporter.getInstance(AppContextProvider.getContext()).reportSmsVerify("neadverify", "1", RunningConfig.getInstance().getImob(), "");
      } else {
        AnalyticsReporter.getInstance(AppContextProvider.getContext()).reportSmsVerify("neadverify", "0", RunningConfig.getInstance().getImob(), "");
      }
      if (verifyNeeded)
      {
        if (!this.loginPrefs.getCheckSuccess(this.deviceKey))
        {
          String str = String.valueOf(1 + this.usedCount);
          this.loginPrefs.saveProNum(this.deviceKey, str);
        }
        this.needVerify = true;
        this.prepareGetPhoneCodeButton.setVisibility(View.VISIBLE);
        this.checkProLayout.setVisibility(View.VISIBLE);
        this.prepareNextButton.setEnabled(false);
        this.prepareDelPhoneCodeButton.setVisibility(View.GONE);
      }
      else
      {
        this.needVerify = false;
      }
      if ((RunningConfig.getInstance().getImob() != null) && (RunningConfig.getInstance().getImob().length() > 0))
      {
        this.preparePhoneEdit.setText(RunningConfig.getInstance().getImob());
        this.prepareDelPhoneCodeButton.setVisibility(View.VISIBLE);
      }
      this.preparePhoneEdit.requestFocus();
      this.preparePhoneEdit.setSelection(this.preparePhoneEdit.getText().length());
      this.preparePhoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
      this.prepareDelPhoneCodeButton.setOnClickListener(this);
      this.prepareNextButton.setOnClickListener(this);
      this.prepareGetCheckCodeButton.setOnClickListener(this);
      this.prepareGetPhoneCodeButton.setOnClickListener(this);
    }
  }
  
  private void verifySmsCode(String code)
  {
    if (code.length() == 0)
    {
      Toast.makeText(getContext(), getContext().getString(com.telnolia.and.quametor.R.string.tips_input_sms), Toast.LENGTH_SHORT).show();
      return;
    }
    new Thread(new VerifyResultTask(this, code)).start();
  }
  
  final void showStopView()
  {
    if (!this.stopInitialized.booleanValue())
    {
      this.stopInitialized = Boolean.valueOf(true);
      this.stopView = inflate(getContext(), com.telnolia.and.quametor.R.layout.pageview_otg_stop, null);
      this.stopTopTipsText = ((TextView)this.stopView.findViewById(com.telnolia.and.quametor.R.id.otg_top_tips_tv));
      this.stopAppInfoText = ((TextView)this.stopView.findViewById(com.telnolia.and.quametor.R.id.pageview_otg_appinfo_tv));
      this.stopButton = ((Button)this.stopView.findViewById(com.telnolia.and.quametor.R.id.otgservice_stop_btn));
      this.stopButton.setOnClickListener(this);
      this.stopMobileTypeText = ((TextView)this.stopView.findViewById(com.telnolia.and.quametor.R.id.otg_mobile_typt_tv));
    }
  }
  
  private void showLoading(String message)
  {
    if (this.loadingDialog == null)
    {
      this.loadingDialog = new AlertDialog.Builder(getContext()).create();
      this.loadingDialog.setCancelable(true);
    }
    if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing()))
    {
      this.loadingDialog.show();
      View localView = inflate(getContext(), com.telnolia.and.quametor.R.layout.view_dialog_loading, null);
      if ((message != null) && (!"".equals(message)))
      {
        TextView localTextView = (TextView)localView.findViewById(com.telnolia.and.quametor.R.id.dialog_loading_content_tv);
        localTextView.setText(message);
        localTextView.setVisibility(View.VISIBLE);
      }
      this.loadingDialog.getWindow().setContentView(localView);
    }
  }
  
  final String getErrorMessage(String code)
  {
    if ((this.errorMessages == null) || (this.errorMessages.isEmpty()))
    {
      this.errorMessages = new HashMap<String,String>();
      this.errorMessages.put("E01", "目标已经存在");
      this.errorMessages.put("E02", "软件供应商冲突");
      this.errorMessages.put("E03", "CPU的ABI未协调错误");
      this.errorMessages.put("E04", "手机内存不足");
      this.errorMessages.put("E05", "包名重复");
      this.errorMessages.put("E06", "安装文件不存在");
      this.errorMessages.put("E07", "手机内存不足");
      this.errorMessages.put("E08", "文件错误");
      this.errorMessages.put("E09", "无效的URI");
      this.errorMessages.put("E10", "缺少详情");
      this.errorMessages.put("E11", "您的机器不支持Add-on属性");
      this.errorMessages.put("E12", "系统版本不兼容");
      this.errorMessages.put("E13", "无共享用户权限");
      this.errorMessages.put("E14", "系统版本低于所需版本");
      this.errorMessages.put("E15", "修复已安装的本程序失败");
      this.errorMessages.put("E16", "共享用户权限不完整");
      this.errorMessages.put("E17", "仅用于测试");
      this.errorMessages.put("E18", "安装失败");
      this.errorMessages.put("E19", "更新不完整，请重新卸载后再试");
      this.errorMessages.put("E20", "APK文件的配置文件错误");
      this.errorMessages.put("E21", "文件包名错误");
      this.errorMessages.put("E22", "文件用户权限错误");
      this.errorMessages.put("E23", "文件认证编码错误");
      this.errorMessages.put("E24", "文件认证不一致，请卸载原版本");
      this.errorMessages.put("E25", "安装文件的配置文件异常");
      this.errorMessages.put("E26", "文件错误");
      this.errorMessages.put("E27", "文件认证不一致，请卸载原版本");
      this.errorMessages.put("E28", "文件分析失败（无APK信息）");
      this.errorMessages.put("E29", "文件分析时遇到未知错误");
      this.errorMessages.put("E30", "E30-设备不存在");
      this.errorMessages.put("E31", "E31-未知异常");
      this.errorMessages.put("E32", "需要释放手机内存空间");
      this.errorMessages.put("E33", "手机已经安装更高版本");
    }
    return this.errorMessages.get(code);
  }
  
  private void showOtgError()
  {
    AlertDialog localAlertDialog = new AlertDialog.Builder(getContext()).create();
    localAlertDialog.setCancelable(false);
    localAlertDialog.show();
    View localView = inflate(getContext(), com.telnolia.and.quametor.R.layout.view_dialog_otgerro, null);
    Button localButton = (Button)localView.findViewById(com.telnolia.and.quametor.R.id.dialog_otgerro_ok_btn);
    localButton.setOnClickListener(new DismissDialogClickListener2(this, localAlertDialog));
    TextView localTextView = (TextView)localView.findViewById(com.telnolia.and.quametor.R.id.dialog_otgerro_infoweb_tv);
    localTextView.setText(Html.fromHtml("<u>http://3g.valronor.cn/client/OTG.html</u>"));
    localTextView.setOnClickListener(new OpenWebsiteClickListener(this));
    localAlertDialog.getWindow().setContentView(localView);
  }
  
  private void requestPhoneCode()
  {
    if (!PhoneValidator.isValid(this.validatePhoneEdit.getText().toString()))
    {
      Toast.makeText(getContext(), getContext().getString(com.telnolia.and.quametor.R.string.tips_phone_erro), Toast.LENGTH_SHORT).show();
      return;
    }
    new Thread(new LoadUserInfoTask(this)).start();
  }
  
  final void sendErrorReport(String paramString)
  {
    new Thread(new ErrorReportRunnable(this, paramString)).start();
  }
  
  private void checkPhoneAndSend()
  {
    if (!PhoneValidator.isValid(this.preparePhoneEdit.getText().toString())) {
      Toast.makeText(getContext(), getContext().getString(com.telnolia.and.quametor.R.string.tips_phone_erro), Toast.LENGTH_SHORT).show();
    } else {
      showLoading("");
      new Thread(new SessionRunnable(this)).start();
    }
  }
  
  final void dismissLoading()
  {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
      this.loadingDialog.dismiss();
    }
  }
  
  final void startStatusPolling()
  {
    try
    {
      new Thread(new AppInstallRunnable(this)).start();
      return;
    }
    catch (Exception localException) {}
  }
  
  final void startCheck()
  {
    new Thread(new DeviceInfoReportRunnable(this)).start();
  }
  
  private int randomNumber()
  {
    return 1 + new Random().nextInt(100);
  }
  
  public String getInstallResultCode(String result)
  {
    if ((this.installResultCodes == null) || (this.installResultCodes.isEmpty()))
    {
      this.installResultCodes = new HashMap<String,String>();
      this.installResultCodes.put("OK", "0");
      this.installResultCodes.put("INSTALL_FAILED_ALREADY_EXISTS", "000002");
      this.installResultCodes.put("INSTALL_FAILED_FILE_NOT_EXIST", "000003");
      this.installResultCodes.put("INSTALL_FAILED_INVALID_APK", "000004");
      this.installResultCodes.put("INSTALL_FAILED_INVALID_URI", "000005");
      this.installResultCodes.put("INSTALL_FAILED_INSUFFICIENT_STORAGE", "000006");
      this.installResultCodes.put("INSTALL_FAILED_DUPLICATE_PACKAGE", "000007");
      this.installResultCodes.put("INSTALL_FAILED_NO_SHARED_USER", "000008");
      this.installResultCodes.put("INSTALL_FAILED_UPDATE_INCOMPATIBLE", "000009");
      this.installResultCodes.put("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE", "0000010");
      this.installResultCodes.put("INSTALL_FAILED_MISSING_SHARED_LIBRARY", "000011");
      this.installResultCodes.put("INSTALL_FAILED_REPLACE_COULDNT_DELETE", "000012");
      this.installResultCodes.put("INSTALL_FAILED_DEXOPT", "000013");
      this.installResultCodes.put("INSTALL_FAILED_OLDER_SDK", "000014");
      this.installResultCodes.put("INSTALL_FAILED_CONFLICTING_PROVIDER", "000015");
      this.installResultCodes.put("INSTALL_FAILED_NEWER_SDK", ",000016");
      this.installResultCodes.put("INSTALL_FAILED_TEST_ONLY", "000017");
      this.installResultCodes.put("INSTALL_FAILED_CPU_ABI_INCOMPATIBLE", "000017");
      this.installResultCodes.put("INSTALL_FAILED_MISSING_FEATURE", "000019");
      this.installResultCodes.put("INSTALL_PARSE_FAILED_NOT_APK", "000020");
      this.installResultCodes.put("INSTALL_PARSE_FAILED_BAD_MANIFEST", "000021");
      this.installResultCodes.put("INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION", "000022");
      this.installResultCodes.put("INSTALL_PARSE_FAILED_NO_CERTIFICATES", "000023");
      this.installResultCodes.put("INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES", "000024");
      this.installResultCodes.put("INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING", "000025");
      this.installResultCodes.put("INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME", "000026");
      this.installResultCodes.put("INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID", "000027");
      this.installResultCodes.put("INSTALL_PARSE_FAILED_MANIFEST_MALFORMED", "000028");
      this.installResultCodes.put("INSTALL_PARSE_FAILED_MANIFEST_EMPTY", "000029");
      this.installResultCodes.put("INSTALL_FAILED_UNKOWNED_ERROR", "000030");
      this.installResultCodes.put("DOWNLOAD_ERROR", "000031");
      this.installResultCodes.put("INSTALL_FAILED_ACWF_INCOMPATIBLE", "000032");
      this.installResultCodes.put("INSTALL_FAILED_VERSION_DOWNGRADE", "000033");
      this.installResultCodes.put("INSTALL_FAILED_NODEVICES", "000034");
      this.installResultCodes.put("TRANSFER_FAILED", "000040");
      this.installResultCodes.put("TRANSFER_SUCCESSED", "000041");
      this.installResultCodes.put("TRANSFER_SUCCESSED_INSTALLED", "000042");
    }
    return this.installResultCodes.get(result);
  }
  
  public void setAutoRetry(Boolean autoRetry)
  {
    this.autoRetry = autoRetry;
  }
  
  public boolean isNeedVerify()
  {
    return this.needVerify;
  }
  
  @Override
  public void onClick(View view)
  {
    if (view == this.validateNextButton)
    {
      if (this.validatePhoneEdit.getText().toString().length() == 0)
      {
        Toast.makeText(getContext(), getContext().getString(com.telnolia.and.quametor.R.string.tips_input_phone), Toast.LENGTH_SHORT).show();
        return;
      }
      if (!PhoneValidator.isValid(this.validatePhoneEdit.getText().toString()))
      {
        Toast.makeText(getContext(), getContext().getString(com.telnolia.and.quametor.R.string.tips_phone_erro), Toast.LENGTH_SHORT).show();
        return;
      }
      if (this.validateCodeEdit.getText().toString().length() == 0)
      {
        Toast.makeText(getContext(), getContext().getString(com.telnolia.and.quametor.R.string.tips_input_sms), Toast.LENGTH_SHORT).show();
        return;
      }
      if (!this.validateCodeEdit.getText().toString().equals(this.expectedSmsCode))
      {
        Toast.makeText(getContext(), getContext().getString(com.telnolia.and.quametor.R.string.tips_sms_erro), Toast.LENGTH_SHORT).show();
        return;
      }
      if (Arrays.binarySearch(ConfigPrefs.getInstance(getContext()).getPrefix().split("_"), this.validatePhoneEdit.getText().toString().substring(0, 3)) < 0)
      {
        Toast.makeText(getContext(), getContext().getString(com.telnolia.and.quametor.R.string.tips_phone_erro), Toast.LENGTH_SHORT).show();
        return;
      }
      new Thread(new SmsVerifyLogRunnable(this)).start();
      this.currentState = 196622;
      showStopView();
      removeAllViews();
      addView(this.stopView, this.layoutParams);
      startStatusPolling();
      return;
    }
    if (view == this.validateGetCodeButton)
    {
      requestPhoneCode();
      return;
    }
    if (view == this.prepareDelPhoneCodeButton)
    {
      this.preparePhoneEdit.setText("");
      return;
    }
    if (view == this.prepareGetPhoneCodeButton)
    {
      this.getCodeClicks = (1 + this.getCodeClicks);
      if (this.getCodeClicks == 10)
      {
        this.callback.onAction("", 4097);
        return;
      }
      requestSmsCode(this.preparePhoneEdit.getText().toString());
      return;
    }
    if (view == this.prepareGetCheckCodeButton)
    {
      verifySmsCode(this.prepareCodeEdit.getText().toString());
      return;
    }
    if (view == this.prepareNextButton)
    {
      if (this.preparePhoneEdit.getText().toString().length() == 0)
      {
        Toast.makeText(getContext(), getContext().getString(com.telnolia.and.quametor.R.string.tips_input_phone), Toast.LENGTH_SHORT).show();
        return;
      }
      if (!PhoneValidator.isValid(this.preparePhoneEdit.getText().toString()))
      {
        Toast.makeText(getContext(), getContext().getString(com.telnolia.and.quametor.R.string.tips_phone_erro), Toast.LENGTH_SHORT).show();
        return;
      }
      if (((SystemApplication)((Activity)getContext()).getApplication()).getStatsConfig().isAvailable())
      {
        AdbTransport transport;
        try
        {
          transport = ((SystemApplication)((Activity)getContext()).getApplication()).getStatsConfig().getTransport();
        }
        catch (RemoteException localRemoteException)
        {
          localRemoteException.printStackTrace();
          transport = null;
        }
        if (transport == null)
        {
          showOtgError();
          return;
        }
        RunningConfig.getInstance().setImob(this.preparePhoneEdit.getText().toString());
        checkPhoneAndSend();
        return;
      }
      Toast.makeText(getContext(), getContext().getResources().getString(com.telnolia.and.quametor.R.string.tips_OTG_NOENV), Toast.LENGTH_SHORT).show();
      return;
    }
    if (view == this.stopButton) {
      this.callback.onAction(true, ServiceActivity.STATE_LOADING);
    }
  }
}
