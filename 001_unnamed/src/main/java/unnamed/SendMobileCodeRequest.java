/*
 * Asks the server to send a check code to the phone by POSTing issend and ct to the
 * sendMobileCheckCode page under the send path prefix, then parsing the reply with
 * SendMobileCodeHandler. requestSendMobileCheckCode is the overridable step; when fetching or
 * parsing throws, it logs the error and returns null.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/* 发送验证代码到手机请求
 */

public class SendMobileCodeRequest extends BaseObjectStore {

    /* 发送手机验证代码
    @params ifSend 是否发送
    @params pluginType 
    @return 利用http请求发送手机验证码
     */
    public SendCheckCodeResult sendMobileCheckCode(String ifSend, String pluginType) {
        return sendMobileCheckCode(new RequestParam("issend", ifSend), new RequestParam("ct", pluginType));
    }

    /*
    使用post请求发送验证信息到手机
    */
    protected SendCheckCodeResult sendMobileCheckCode(RequestParam... params) {
        return requestSendMobileCheckCode(new StringBuilder(String.valueOf(RequestPathPrefs.getSend())).append("/sendMobileCheckCode.jsp").toString(), params);
    }

    /*
    用post方式发送验证信息实现方法
    */
    protected SendCheckCodeResult requestSendMobileCheckCode(String url, RequestParam... params) {
        InputStream stream = null;
        // Filled in place by the handler during the parse.
        SendCheckCodeResult result = new SendCheckCodeResult();

        try {
            stream = fetch(url, HttpMethod.POST, params);
            SendMobileCodeHandler handler = new SendMobileCodeHandler(this, result);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.newSAXParser().parse(stream, handler);
        } catch (Exception error) {
            log.error(error);
            // Returning null rather than a partly filled result tells the caller the call failed.
            result = null;
        } finally {
            if (stream != null) {
                try {
                    // A failure to close is only logged and does not change the returned value.
                    stream.close();
                } catch (IOException error) {
                    log.error(error);
                }
            }
        }

        return result;
    }
}
