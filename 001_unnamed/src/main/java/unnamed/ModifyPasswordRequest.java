/*
 * Changes a password by POSTing the old and new values as oldpsd and newpsd to the modpsd page
 * under the user path prefix, then parsing the reply with ModifyPasswordHandler into a
 * KeyValueItem. Nothing is saved or logged, and requestModifyPassword is the overridable step.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/* 修改用户密码
 */
public class ModifyPasswordRequest extends BaseObjectStore {

    /* 发送http修改密码请求
    @params oldPassword 用户旧密码
    @params newPassword 用户新密码
    @return KeyValueItem 请求结果
     */
    public KeyValueItem modifyPassword(String oldPassword, String newPassword) {
        return modifyPassword(new RequestParam("oldpsd", oldPassword), new RequestParam("newpsd", newPassword));
    }

    /* 拼接修改密码地址并发送请求
    @params params 请求参数
    @return 请求结果
     */
    protected KeyValueItem modifyPassword(RequestParam... params) {
        return requestModifyPassword(new StringBuilder(String.valueOf(RequestPathPrefs.getUser())).append("/modpsd.jsp").toString(), params);
    }

    /* http请求修改密码
    @params params 请求参数
    @return result 请求结果
     */
    protected KeyValueItem requestModifyPassword(String url, RequestParam... params) {
        InputStream stream = null;
        // Returned even when the request or the parse fails; key and value are then whatever the
        // handler set before the failure, if anything.
        KeyValueItem result = new KeyValueItem();

        try {
            stream = fetch(url, HttpMethod.POST, params);
            ModifyPasswordHandler handler = new ModifyPasswordHandler(this, result);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.newSAXParser().parse(stream, handler);
        } catch (Exception error) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception error) {
                }
            }
        }

        return result;
    }
}
