/*
 * Builds device and user event records and hands them to a LogAgent for queued upload. getInstance
 * creates one shared instance. Its constructor sets up a file store in the cache directory, an
 * HTTP requester and a LogQueue, and starts the queue before the LogAgent is built on it. It then
 * caches device identifiers, screen size, version, package name and the channel from a bundled
 * properties asset. Each report method starts from buildCommonParams, adds its own keys and passes
 * the object to onEvent under a fixed event name; every report method swallows all exceptions, so
 * a failed report is silently dropped.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.unicom.android.game.log.LogAgent;
import com.telnolia.and.quametor.activity.LoadingActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {
    private final String code0 = "0";
    private final String code1 = "1";
    private final String code10 = "10";
    private final String code11 = "11";
    private final String code12 = "12";
    private final String code13 = "13";
    private final String code2 = "2";
    private final String code3 = "3";
    private final String code4 = "4";
    private final String code5 = "5";
    private final String code6 = "6";
    private final String code7 = "7";
    private final String code8 = "8";
    private final String code9 = "9";
    /**
     * Created on the first getInstance call and never reset here, so the Context passed on that
     * first call is the one used for the rest of the process.
     */
    private static AnalyticsReporter instance = null;
    private final String logUrl = "http://logs.example:8061/logserver/3gjyz";
    private String channelId;

    private Context context;
    /**
     * These defaults last only until the constructor runs: imei, simSerial and screenSize are
     * always overwritten, and versionName keeps its default only when the package lookup fails.
     */
    private String imei = "0000000000";
    private String macAddress;
    private String packageName;
    private SharedPreferences prefs;
    private String screenSize = "480*800";
    private String simSerial = "000000000";
    private String versionName = "2.0.6";
    private LogAgent logAgent;


    private AnalyticsReporter(Context context)
    {
        this.context = context;
        File localFile = getCacheSubdir(this.context, "log");
        BufferedFileStore localBufferedFileStore = new BufferedFileStore(localFile, 1024);
        HttpRequester localHttpRequester = new HttpRequester(this.context);
        UpdateXmlHandler network = new UpdateXmlHandler(localHttpRequester);
        LogQueue localLogQueue = new LogQueue(localBufferedFileStore, network, 1);
        // The queue is started before LogAgent receives it, so it is already running when the
        // first event arrives.
        localLogQueue.start();
        this.logAgent = new LogAgent(this.context, HostSetting.url(this.logUrl), localLogQueue);
        TelephonyManager localTelephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
        this.imei = localTelephonyManager.getDeviceId();
        this.simSerial = localTelephonyManager.getSubscriberId();
        // Width and height in pixels joined by '*', e.g. a 720 by 1280 display gives "720*1280".
        this.screenSize = (this.context.getResources().getDisplayMetrics().widthPixels + "*" + this.context.getResources().getDisplayMetrics().heightPixels);
        try
        {
            String ownPackageName = this.context.getPackageName();
            this.versionName = this.context.getPackageManager().getPackageInfo(ownPackageName, 0).versionName;
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
            localNameNotFoundException.printStackTrace();
        }
        this.packageName = this.context.getPackageName();

        // The 'uid_info' preferences supply the Pushuid value that buildCommonParams adds to every
        // event.
        this.prefs = this.context.getSharedPreferences("uid_info", Context.MODE_PRIVATE);

        Properties localProperties = new Properties();
        try
        {
            AssetManager localAssetManager = this.context.getAssets();
            InputStream localInputStream = localAssetManager.open("unicom.properties");
            localProperties.load(localInputStream);
            localInputStream.close();

            // If the asset is missing or unreadable, the IOException is printed and channelId
            // stays null, so events carry a null channelId.
            this.channelId = localProperties.getProperty("channel_id");
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
        }

        WifiManager wifiManager = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
        this.macAddress = wifiManager.getConnectionInfo().getMacAddress();
    }

    /**
     * Not synchronized, and the context argument matters only on the call that creates the
     * instance; later calls ignore it.
     */
    public static AnalyticsReporter getInstance(Context context){
        if (instance == null)
            instance = new AnalyticsReporter(context);
        return instance;
    }

    private File getCacheSubdir(Context context, String dirName)
    {
        File localFile = new File(context.getCacheDir(),dirName);
        if (!localFile.exists())
            localFile.mkdirs();
        return localFile;
    }

    /**
     * Type 1 returns "WIFI". Only type 0 goes on to the subtype switch, where listed subtypes map
     * to "2G", "3G" or "4G", e.g. subtype 13 gives "4G". A null active network returns "NETWORK
     * NULL"; any other type or an unlisted subtype returns "NETWORK UNKNOWN".
     */
    private String getNetworkType(Context context)
    {
        NetworkInfo localNetworkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (localNetworkInfo == null)
            return "NETWORK NULL";
        if (localNetworkInfo.getType() == 1)
            return "WIFI";
        if (localNetworkInfo.getType() != 0)
            return "NETWORK UNKNOWN";
        switch (localNetworkInfo.getSubtype())
        {
            case 0:
                return "NETWORK UNKNOWN";
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return "2G";
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return "3G";
            case 13:
                return "4G";
            default:
                break;
        }
        return "NETWORK UNKNOWN";
    }

    private JSONObject buildCommonParams()
            throws JSONException
    {
        // Login flag: 0 when the stored auid in 'loginmsg' is null, empty or "0", otherwise 1.
        // When it is 0, userType is sent as "0" and userId as empty instead of the RunningConfig
        // values.
        int i = 0;
        boolean loaded = LoadingActivity.appInitialized;
        String auid = this.context.getSharedPreferences("loginmsg", Context.MODE_PRIVATE).getString("auid", "");
        if ((null == auid) || ("".equals(auid)) || ("0".equals(auid)))
            i = 0;
        else
            i = 1;

        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("userName", RunningConfig.getInstance().getAunm());
        localJSONObject.put("userType", i != 0 ? RunningConfig.getInstance().getChannelCategory() : "0");
        localJSONObject.put("userId", i != 0 ? RunningConfig.getInstance().getAuid() : "");
        localJSONObject.put("sim", this.simSerial);
        localJSONObject.put("imei",this.imei);
        localJSONObject.put("phoneNum", PhoneNumberProvider.getInstance(this.context).getPhoneNumber());
        localJSONObject.put("mac", this.macAddress);
        // Network type and SIM operator are read again on every event, unlike the identifiers
        // cached in the constructor.
        localJSONObject.put("networkType", getNetworkType(this.context));
        localJSONObject.put("simcardType", getSimOperatorName(this.context));
        localJSONObject.put("mobileOS", "Android");
        localJSONObject.put("screen", this.screenSize);


        // "1" only when external storage reports the "mounted" state; every other state gives "0".
        localJSONObject.put("hasSDCard", Environment.getExternalStorageState().equals("mounted") ? "1" : "0");
        localJSONObject.put("versionCode", this.versionName);
        localJSONObject.put("packageName", this.packageName);
        // Server-corrected time, sent as a decimal string of its long value.
        localJSONObject.put("actionDate", Long.valueOf(ServerTimeClock.getInstance().getCurrentTime()).toString());
        localJSONObject.put("agent", Build.MODEL);
        localJSONObject.put("channelId", this.channelId);

        localJSONObject.put("Pushuid", this.prefs.getString("uid", ""));
        localJSONObject.put("Prov", RunningConfig.getInstance().getAddress());

        localJSONObject.put("City", "");

        return localJSONObject;
    }

    /**
     * Returns a fixed display name for four known operator codes, two of which share the same
     * name. A null operator code, or any other code, yields an empty string.
     */
    private String getSimOperatorName(Context context)
    {
        String simOperator = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        String operatorName = "";
        if (simOperator != null)
        {
            if ((simOperator.equals("46000")) || (simOperator.equals("46002")))
                operatorName = "中国移动";
            else if (simOperator.equals("46001"))
                operatorName = "中国联通";
            else if (simOperator.equals("46003"))
                operatorName = "中国电信";
        }
        return operatorName;
    }

    /**
     * Asks the agent to send every stored event; unlike the report methods, this one does not
     * catch exceptions.
     */
    public void uploadLogs()
    {
        this.logAgent.uploadAllLog();
    }
    public void reportLogin(int loginType){
        try
        {
            JSONObject localJSONObject = buildCommonParams();
            // The login type is sent as a string, e.g. 2 becomes "2".
            localJSONObject.put("Logintype", String.valueOf(loginType));
            this.logAgent.onEvent("3gwoLogin", localJSONObject);
        }
        catch (Exception localException)
        {
        }
    }
    public void reportPhoneNum(String type)
    {
        try
        {
            JSONObject localJSONObject = buildCommonParams();
            localJSONObject.put("Type", type);
            this.logAgent.onEvent("3gwoPhoneNum", localJSONObject);
        }
        catch (Exception localException)
        {
        }
    }
    public void reportShare(String shareType, int shareNum, String itemId, String itemName, String productIndex, String productType)
    {
        try
        {
            JSONObject localJSONObject = buildCommonParams();


            localJSONObject.put("DirectPhone", RunningConfig.getInstance().getImob());
            localJSONObject.put("ProductIndex", productIndex);
            localJSONObject.put("ShareType", shareType);
            // ShareId is the RunningConfig IMEI and assid joined with no separator; it is not
            // taken from the caller.
            localJSONObject.put("ShareId", RunningConfig.getInstance().getImei() + RunningConfig.getInstance().getAssid());
            // Share count is sent as a string rather than a number.
            localJSONObject.put("Sharenum", new StringBuilder().append(shareNum).toString());
            localJSONObject.put("Itemid", itemId);
            localJSONObject.put("Itemname", itemName);
            localJSONObject.put("ProductType", productType);

            this.logAgent.onEvent("3gwoShare", localJSONObject);
        }
        catch (Exception localException)
        {
        }
    }
    public void reportAccess(String shareId, String productIndex, int productType, long startTime, long endTime, long appSize)
    {
        try
        {
            JSONObject localJSONObject = buildCommonParams();
            localJSONObject.put("ShareId", shareId);
            localJSONObject.put("ProductIndex", productIndex);
            localJSONObject.put("ProductType", productType);
            // The timestamps and size are sent as decimal strings, while productType above stays
            // an int.
            localJSONObject.put("startTime", Long.valueOf(startTime).toString());
            localJSONObject.put("endTime", Long.valueOf(endTime).toString());
            localJSONObject.put("appSize", Long.valueOf(appSize).toString());
            this.logAgent.onEvent("3gwoAccess", localJSONObject);
        }
        catch (Exception localException)
        {
        }
    }
    public void reportPushClick(String type, String pushId, String productIndex)
    {
        try
        {
            JSONObject localJSONObject = buildCommonParams();
            localJSONObject.put("Type", type);
            localJSONObject.put("Pushid", pushId);
            localJSONObject.put("productIndex", productIndex);

            this.logAgent.onEvent("3gwoPushclick", localJSONObject);
        }
        catch (Exception localException)
        {
        }
    }
    public void reportSmsVerify(String type, String result, String directPhone, String verifyCode)
    {
        try
        {
            JSONObject localJSONObject = buildCommonParams();
            localJSONObject.put("type", type);
            localJSONObject.put("result", result);
            localJSONObject.put("directPhone", directPhone);
            localJSONObject.put("verifyCode", verifyCode);
            this.logAgent.onEvent("3gwoSmsVerify", localJSONObject);
        }
        catch (Exception localException)
        {
        }
    }
    public void reportDownload(String channel, String busStatus, String itemId, String itemName, int showType, String productIndex, int isTotal, String productType)
    {
        try
        {
            JSONObject localJSONObject = buildCommonParams();
            localJSONObject.put("channel", channel);
            localJSONObject.put("Busstatus", busStatus);
            localJSONObject.put("Itemid", itemId);
            localJSONObject.put("Itemname", itemName);
            // showType and IsTotal are stored as JSON numbers, not strings.
            localJSONObject.put("showType", showType);
            localJSONObject.put("ProductIndex", productIndex);
            localJSONObject.put("IsTotal", isTotal);
            localJSONObject.put("ProductType", productType);
            this.logAgent.onEvent("3gwoDownload", localJSONObject);
        }
        catch (Exception localException)
        {
        }
    }
    public void reportDetail(String channel, String productIndex, String itemId, String itemName, String productType)
    {
        try
        {
            JSONObject localJSONObject = buildCommonParams();
            localJSONObject.put("channel", channel);
            localJSONObject.put("Itemid", itemId);
            localJSONObject.put("Itemname", itemName);
            localJSONObject.put("ProductIndex", productIndex);
            localJSONObject.put("ProductType", productType);

            this.logAgent.onEvent("3gwoDetail", localJSONObject);
        }
        catch (Exception localException)
        {
        }
    }
    public void reportClick(String channel, String clickEvent, Map params)
    {
        try
        {
            JSONObject localJSONObject = buildCommonParams();


            localJSONObject.put("clickEvent", String.valueOf(clickEvent));
            localJSONObject.put("channel", channel);


            // Caller entries are copied after the fixed keys, so a key such as "channel" in params
            // overwrites the value above. A non-String key throws ClassCastException, which drops
            // the whole event.
            if ((params != null) && (!params.isEmpty())){
                Iterator itr=params.keySet().iterator();
                while (itr.hasNext()) {
                    String key = (String)itr.next();
                    localJSONObject.put(key, params.get(key));
                }
            }
            this.logAgent.onEvent("3gwoClick", localJSONObject);
        }
        catch (Exception localException)
        {
        }
    }

    public void reportRegister(int registerType) {
        try {
            JSONObject localJSONObject = buildCommonParams();
            // Note the key is lowercase "registype", unlike the capitalised keys in other events.
            localJSONObject.put("registype", String.valueOf(registerType));
            this.logAgent.onEvent("3gwoRegis", localJSONObject);
        }
        catch (Exception localException) {
        }
    }
}
