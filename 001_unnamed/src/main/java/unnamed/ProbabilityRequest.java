/*
 * Requests the probability endpoint under the user URL on every call, with no parameters and no
 * cache. The reply is parsed into a DownloadEntry by ProbabilityHandler.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ProbabilityRequest extends BaseObjectStore {

    public ProbabilityRequest() {

    }

    public DownloadEntry load() {
        return fetchProbability(new RequestParam[0]);
    }

    protected DownloadEntry fetchProbability(RequestParam... params) {
        String url = new StringBuilder(String.valueOf(ApiUrls.userUrl)).append("/getprobability.jsp").toString();
        return fetchFromNetwork(url, params);
    }

    protected DownloadEntry fetchFromNetwork(String url, RequestParam... params) {
        DownloadEntry downloadEntry = new DownloadEntry();
        // The fetch sits outside the try, so an exception from fetch itself is not caught here and
        // reaches the caller.
        InputStream is = fetch(url, HttpMethod.GET, params);
        
        ProbabilityHandler handler = new ProbabilityHandler(this,downloadEntry);        
        SAXParserFactory spf = SAXParserFactory.newInstance();        
        spf.setNamespaceAware(true);
        try {            
            SAXParser sp = spf.newSAXParser();            
            // The entity features are set on the parser's XMLReader instead of the factory. They
            // are inside the try, so a reader that rejects them ends the method before anything is
            // parsed.
            sp.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
            sp.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sp.parse(is, handler);
        } catch (Exception e) {
            // Parse failures are printed, and the entry is returned filled as far as parsing got.
            e.printStackTrace();
        }
        return downloadEntry;
    }
}
