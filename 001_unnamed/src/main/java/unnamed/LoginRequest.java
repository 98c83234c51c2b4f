/*
 * Logs a user in by POSTing username and password to the login page under the user path prefix,
 * then parsing the XML reply with LoginHandler into an AppInfo2. requestLogin is the overridable
 * step. It returns the AppInfo2 filled as far as parsing got and logs any failure.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/* 用户登录请求
 */
public class LoginRequest extends BaseObjectStore {

    /* 登录时向服务器发送请求
    @params userName 用户名
    @params passWord 用户密码
    @return 登录结果
     */
    public AppInfo2 login(String userName, String passWord) {
        return login(new RequestParam("username", userName), new RequestParam("password", passWord));
    }

    /* http用户登陆请求
    @return 登录结果
     */
    protected AppInfo2 login(RequestParam... params) {
        return requestLogin(new StringBuilder(String.valueOf(RequestPathPrefs.getUser())).append("/login.jsp").toString(), params);
    }

    /*
    @return appInfo 保存登录返回的信息
    发送POST请求，并用SAXParser解析返回信息
     */
    protected AppInfo2 requestLogin(String url, RequestParam... params) {
        InputStream stream = null;
        AppInfo2 appInfo = new AppInfo2();

        try {
            stream = fetch(url, HttpMethod.POST, params);
            LoginHandler handler = new LoginHandler(this, appInfo);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The reply is not saved, and the stream is closed only in the finally block, on both
            // the success and the failure path.
            factory.newSAXParser().parse(stream, handler);

        } catch (Exception error) {
            log.error(error);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception closeError) {
                    log.error(closeError);
                }
            }
        }

        return appInfo;
    }
}
