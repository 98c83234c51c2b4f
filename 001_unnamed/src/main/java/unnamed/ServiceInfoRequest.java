/*
 * Fetches service information with a GET to the serviceinfo page under the init path prefix and
 * parses it with ServiceInfoHandler into an InitResult. The InitResult is returned whether or not
 * the request succeeds. requestServiceInfo is the overridable step, and nothing is saved.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/* 服务器用户信息请求
获取默认用户信息
 */
public class ServiceInfoRequest extends BaseObjectStore {
    /* 获取APP服务器存储的默认用户信息，存于InitResult类中
    @return InitResult类
     */
    public InitResult getServiceInfo() {
        return getServiceInfo(new RequestParam[0]);
    }

    /* http请求获取APP服务器默认用户信息
    @params params 请求参数
     */
    protected InitResult getServiceInfo(RequestParam... params) {
        return requestServiceInfo(new StringBuilder(String.valueOf(RequestPathPrefs.getInit())).append("/serviceinfo.jsp").toString(), params);
    }

    /* 可重写的方法，http请求方法
    @params url 请求地址
    @params params 请求参数
    @return 解析结果，存于InitResult
     */
    protected InitResult requestServiceInfo(String url, RequestParam... params) {
        InitResult result = new InitResult();
        // try-with-resources closes the stream on every exit, including when parsing throws.
        try (InputStream stream = fetch(url, HttpMethod.GET, params)) {
            ServiceInfoHandler handler = new ServiceInfoHandler(this, result);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.newSAXParser().parse(stream, handler);
            stream.close();
        } catch (Exception error) {
            // Only logged; the returned InitResult may be partly filled.
            log.error(error);
        }
        return result;
    }
}
