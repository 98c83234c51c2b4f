/*
 * Loads the category list for a parent id. It first tries a cached copy keyed by URL, the ab
 * setting and the parameters. If there is none, it fetches from the network, parses the XML with
 * CategoryHandler and writes the parsed result back to that cache. loadCategory sends the parent
 * id, fetchCategory chooses between cache and network, and fetchFromNetwork does the fetch, parse
 * and save.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CategoryRequest extends BaseObjectStore {

    public CategoryRequest() {
    }

    /**
     * The parent id is the only parameter sent, under the name pcid.
     */
    public SubjectList loadCategory(final String parentId) {
        return fetchCategory(new RequestParam("pcid", parentId));
    }

    protected SubjectList fetchCategory(RequestParam... params) {
        SubjectList value = null;
        String url = new StringBuilder(String.valueOf(RequestPathPrefs.getApp())).append("/getcategory.jsp").toString();
        InputStream inputStream = this.storage.getCachedStream(url, RunningConfig.getInstance().getAb(), params);
        if (inputStream != null) {
            value = (SubjectList) readObject2(inputStream);
        }
        // A null cache stream and a null deserialized object both lead to the network. The same
        // url and params are passed on, so the later save uses the same key as this lookup.
        return value == null ? fetchFromNetwork(url, params) : value;
    }

    protected SubjectList fetchFromNetwork(String url, RequestParam... params) {
        SubjectList value = new SubjectList();
        InputStream inputStream = null;
        try {
            inputStream = fetch(url, HttpMethod.GET, params);
            CategoryHandler handler = new CategoryHandler(this, value);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            sp.parse(inputStream, handler);
            inputStream.close();
            // The save runs only after a complete parse; any exception above skips it.
            saveObject(value, url, RunningConfig.getInstance().getAb(), params);
        } catch (Exception ex) {
            this.log.error(ex);
        } finally {
            // Covers the paths where fetch or parse throws before the explicit close in the try.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Never null, but after a failure it may be empty or only partly filled.
        return value;
    }
}
