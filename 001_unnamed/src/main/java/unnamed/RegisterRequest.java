/*
 * Sends requests related to user registration and parses each XML reply with RegisterHandler into
 * a KeyValueItem. register and queryRegion POST through postRegister, while checkUsername goes
 * through requestRegister, which sends a GET. Both helpers swallow failures and return the item as
 * far as it was filled, and neither saves the result.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/* 服务器用户注册
用于注册用户名及密码等
 */
public class RegisterRequest extends BaseObjectStore {

    /*
    利用http的post请求注册用户信息
     */
    private KeyValueItem postRegister(String url, RequestParam... params) {
        // Same steps as requestRegister, except that the request is sent as a POST.
        InputStream stream = null;
        KeyValueItem result = new KeyValueItem();

        try {
            stream = fetch(url, HttpMethod.POST, params);
            RegisterHandler handler = new RegisterHandler(this, result);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.newSAXParser().parse(stream, handler);
            stream.close();
        } catch (Exception error) {
        } finally {
            closeStream(stream);
        }

        // Never null, so callers check the item's key rather than testing for null.
        return result;
    }

    /*
    使用http请求检查用户名
     */
    public KeyValueItem checkUsername(String username) {
        RequestParam usernameP = new RequestParam("username", username);
        // The username is checked with a GET to the check-user URL, and the outcome is read from
        // the handler's result code.
        KeyValueItem result = requestRegister(ApiUrls.checkUserUrl, usernameP);
        return result;
    }

    /*
    提交市、县、镇三级信息，利用post请求
     */
    public KeyValueItem queryRegion(String city, String county, String town) {
        RequestParam cityP = new RequestParam("city", city);
        RequestParam countyP = new RequestParam("county", county);
        RequestParam townP = new RequestParam("town", town);
        // The three region names go to the mod-user-channel URL, not to the register page.
        KeyValueItem result = postRegister(ApiUrls.modUserChannelUrl, cityP, countyP, townP);
        return result;
    }

    /*
    发送用户名、密码及省份，进行注册
     */
    public KeyValueItem register(String deviceCode, String mobileCode, String androidId, String imei, String username, String password, String comeFrom) {
        RequestParam usernameP = new RequestParam("username", username);
        RequestParam passwordP = new RequestParam("password", password);
        // The comeFrom value is sent under the parameter name province.
        RequestParam comefromP = new RequestParam("province", comeFrom);
        KeyValueItem result = register(usernameP, passwordP, comefromP);
        return result;
    }

    /* 拼接注册地址并发送请求
    @params params 请求参数
    @return 请求结果
     */
    protected KeyValueItem register(RequestParam... params) {
        return postRegister(new StringBuilder(String.valueOf(RequestPathPrefs.getUser())).append("/register.jsp").toString(), params);
    }

    /* http可重写方法
    @params params 请求参数数组
    @return result 请求结果
     */
    protected KeyValueItem requestRegister(String url, RequestParam... params) {
        InputStream stream = null;
        KeyValueItem result = new KeyValueItem();

        try {
            stream = fetch(url, HttpMethod.GET, params);
            RegisterHandler handler = new RegisterHandler(this, result);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.newSAXParser().parse(stream, handler);
            stream.close();
        } catch (Exception error) {
        } finally {
            closeStream(stream);
        }

        return result;
    }

    /**
     * Shared by both request helpers; a failure to close is ignored, so it never replaces the
     * method's result.
     */
    private static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }


}
