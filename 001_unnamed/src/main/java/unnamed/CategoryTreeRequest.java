/*
 * Fetches the category tree from the app path on every call, with no cache read or save. The XML
 * is reduced to a single id string by CategoryTreeHandler. load sends no parameters, and
 * fetchFromNetwork owns the stream through try-with-resources.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CategoryTreeRequest extends BaseObjectStore {

    public CategoryTreeRequest() {
    }

    public StringValue load() {
        return fetchCategoryTree(new RequestParam[0]);
    }

    protected StringValue fetchCategoryTree(RequestParam... params) {
        String url = new StringBuilder(String.valueOf(RequestPathPrefs.getApp())).append("/getcategorytreenew.jsp").toString();
        return fetchFromNetwork(url, params);
    }

    protected StringValue fetchFromNetwork(String url, RequestParam... params) {
        StringValue value = new StringValue();
        // try-with-resources closes the stream whether parsing finishes or throws.
        try (InputStream inputStream = fetch(url, HttpMethod.GET, params)) {
            CategoryTreeHandler handler = new CategoryTreeHandler(this, value);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            sp.parse(inputStream, handler);
        } catch (Exception ex) {
            this.log.error(ex);
        }
        // If the fetch or parse throws, the error is logged and the StringValue is returned with
        // whatever was set, possibly nothing.
        return value;
    }
}
