package unnamed;

public class ApiUrls {

    public static String baseUrl = HostSetting.url("http://3g.appportal.example/");

    public static String initUrl = baseUrl + "interface/ynstore/init";
    public static String userUrl = baseUrl + "interface/ynstore/user";
    public static String adaptorUrl = baseUrl + "interface/ynstore/adaptor";
    public static String appsUrl = baseUrl + "interface/ynstore/apps";
    public static String sendUrl = baseUrl + "interface/ynstore/send";

    public static String verifyBaseUrl = sendUrl;

    public static String updateUrl = baseUrl + "device/valronor/mobile/update.xml";
    public static String operateLogUrl = baseUrl + "interface/uplog/operatelog.jsp";
    public static String workLogUrl = baseUrl + "report_readonly_rest_qg/services/worklogservice/getworklogext.xml";
    public static String
        analyticsUrl =
        HostSetting.url("http://3g.appportal.example/analytics/operatelog?zip=single");
    public static String timeUrl = baseUrl + "interface/ynstore/user/gettime.jsp";
    public static String pushLogUrl = baseUrl + "interface/uplog/pushlog.jsp";
    public static String hotAppsUrl = baseUrl + "i/api/gethotapps.jsp";
    public static String sendUrlApiUrl = baseUrl + "i/api/sendurl.jsp";

    public static final String adsAppInfoUrl = appsUrl +"/getadsappinfo.jsp";
    public static final String keywordsUrl = appsUrl +"/getkeywords.jsp";
    public static final String flowOrderUrl = sendUrl +"/sendFlowOrder.jsp";
    public static final String flowInfoUrl = userUrl +"/flowinfo.jsp";
    public static final String modUserChannelUrl = userUrl +"/moduserchannel.jsp";
    public static final String checkUserUrl = userUrl +"/checkuser.jsp";

    public static final String wapIndexUrl = baseUrl +"match/wap/index.jsp";

    public static final String addGuestWorkLogUrl = userUrl +"/addguestworklog.jsp";
}
