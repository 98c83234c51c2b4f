/*
 * Fetches the ads app info URL with no parameters and no caching, parses it with
 * UpdateListHandler, and returns the handler's CpsResult.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class UpdateListRequest extends HttpHelper {

    public CpsResult load() {
        CpsResult result = new CpsResult();
        try (InputStream is = fetch(ApiUrls.adsAppInfoUrl, HttpMethod.GET, null)) {
            UpdateListHandler handler = new UpdateListHandler(this);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            sp.parse(is, handler);
            // Skipped when parsing throws, so the empty CpsResult created above is returned;
            // try-with-resources closes the stream either way.
            result = handler.getResult();
            is.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
