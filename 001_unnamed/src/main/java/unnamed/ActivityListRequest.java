/*
 * Fetches the activity list over HTTP GET, parses the XML with ActivityListHandler, and saves the
 * parsed NoticeResult through saveObject, keyed by URL, ab value and parameters. getActivities()
 * builds the URL from the app path prefix and hands it to requestActivities, which subclasses can
 * override.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/* 获取活动列表请求
获得活动列表
 */
public class ActivityListRequest extends BaseObjectStore {

    /* 获取活动列表
    @return NoticeResult
     */
    public NoticeResult getActivities() {
        // An empty array means no request parameters are passed.
        return getActivities(new RequestParam[0]);
    }

    /* 获取活动列表，发送http请求
    @return NoticeResult
     */
    protected NoticeResult getActivities(RequestParam... params) {
        return requestActivities(new StringBuilder(String.valueOf(RequestPathPrefs.getApp())).append("/getactivity.jsp").toString(), params);
    }

    /* http可重写方法请求
    @return result
     */
    protected NoticeResult requestActivities(String url, RequestParam... params) {
        InputStream stream = null;
        NoticeResult result = new NoticeResult();

        try {
            stream = fetch(url, HttpMethod.GET, params);
            ActivityListHandler handler = new ActivityListHandler(this, result);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The handler compares localName, which a SAX parser fills in only when it is
            // namespace aware.
            factory.setNamespaceAware(true);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.newSAXParser().parse(stream, handler);
            stream.close();
            // Reached only after a parse that did not throw; on any exception the result is
            // returned unsaved and possibly only partly filled.
            saveObject(result, url, RunningConfig.getInstance().getAb(), params);
        } catch (Exception error) {

        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }

        return result;
    }
}
