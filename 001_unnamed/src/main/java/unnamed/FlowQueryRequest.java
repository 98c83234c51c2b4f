/*
 * Queries usage figures for the logged-in user. It builds common header parameters, adds the
 * user's imob value, sends a GET to the flow info URL with no query parameters, and parses the
 * reply into a FlowResult with FlowQueryHandler. Nothing is cached.
 */
package unnamed;

import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class FlowQueryRequest extends HttpHelper {
    public FlowQueryRequest() {
        super();
    }

    public FlowResult load() {
        FlowResult result = new FlowResult();
        Map headers = null;
        try {
            headers = CommonParams.buildCommonParams();
            headers.put("imob", RunningConfig.getInstance().getLoginUserImob());
            InputStream is = fetchWithHeaders(ApiUrls.flowInfoUrl, headers, HttpMethod.GET, null);
            try {
                FlowQueryHandler handler = new FlowQueryHandler(this, result);
                SAXParserFactory spf = SAXParserFactory.newInstance();
                spf.setNamespaceAware(true);
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser sp = spf.newSAXParser();
                sp.parse(is, handler);
            } finally {
                // The inner finally closes the stream even when parsing throws.
                is.close();
            }
        } catch (Exception e) {
        }
        // Every failure, including building headers or connecting, is swallowed without logging,
        // so the FlowResult may be empty.
        return result;
    }
}
