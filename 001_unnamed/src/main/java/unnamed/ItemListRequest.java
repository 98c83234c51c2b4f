/*
 * Loads the hot app list. It tries a cached copy keyed by the hot apps URL, the ab setting and the
 * parameters. Otherwise it fetches and parses the list with ItemListHandler and saves the result
 * back to that cache. load passes no parameters, so in practice the key is the URL plus ab.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ItemListRequest extends BaseObjectStore {

    public ItemListRequest() {
    }

    public TopicList load() {
        return fetchItemList(new RequestParam[0]);
    }

    protected TopicList fetchItemList(RequestParam... params) {
        TopicList value = null;
        InputStream inputStream = this.storage.getCachedStream(ApiUrls.hotAppsUrl, RunningConfig.getInstance().getAb(), params);
        if (inputStream != null) {
            value = (TopicList) readObject2(inputStream);
        }
        // The network fallback always sends an empty parameter array instead of params; with
        // load's empty params, the lookup key and the save key still agree.
        return value == null ? fetchFromNetwork(ApiUrls.hotAppsUrl, new RequestParam[0]) : value;
    }

    protected TopicList fetchFromNetwork(String url, RequestParam... params) {
        TopicList value = new TopicList();
        InputStream inputStream = null;
        try {
            inputStream = fetch(url, HttpMethod.GET, params);
            ItemListHandler handler = new ItemListHandler(this, value);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            sp.parse(inputStream, handler);
            inputStream.close();
            // Reached only after a complete parse, so partial results are never cached.
            saveObject(value, url, RunningConfig.getInstance().getAb(), params);
        } catch (Exception ex) {
            this.log.error(ex);
        } finally {
            // Covers the case where fetch succeeded but parsing threw before the explicit close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return value;
    }
}
