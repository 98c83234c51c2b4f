/*
 * Posts a ct value to the sendCode page under the send URL and parses the XML reply with
 * SendCodeHandler into a DownloadEntry. requestSendCode returns null when setting up the parser or
 * parsing throws.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/* 发送验证请求
 */
public class SendCodeRequest extends BaseObjectStore {
    /* 发送设备验证请求
    @params pluginType    模块验证类型
    @return  请求结果
     */
    public DownloadEntry sendCode(String pluginType) {
        return sendCode(new RequestParam("ct", pluginType));
    }


    /* 拼接请求地址并发送请求
    @params params 请求参数
    @return 请求结果
     */
    protected DownloadEntry sendCode(RequestParam... params) {
        return requestSendCode(new StringBuilder(String.valueOf(ApiUrls.sendUrl)).append("/sendCode.jsp").toString(), params);
    }


    /* 获取返回信息，并保存在内存中
    @return  downloadEntry 参数结构体，解析失败时为null
     */
    protected DownloadEntry requestSendCode(String url, RequestParam... params) {
        InputStream stream;
        DownloadEntry downloadEntry = new DownloadEntry();
        // fetch is called outside the try block, so an exception from it reaches the caller
        // instead of producing null.
        stream = fetch(url, HttpMethod.POST, params);
        SendCodeHandler handler = new SendCodeHandler(this, downloadEntry);
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.newSAXParser().parse(stream, handler);
        } catch (Exception e) {
            e.printStackTrace();
            // Drops any partly filled entry, so callers see null on failure.
            downloadEntry = null;
        }
        return downloadEntry;
    }
}
