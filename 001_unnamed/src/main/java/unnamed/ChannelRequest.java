/*
 * Loads channel lists, sending common parameters plus the given ab value as request headers.
 * loadChannels picks either the province endpoint with no query parameters or the child-channel
 * endpoint keyed by pchid. Both go through fetchFromNetwork, which parses with ChannelHandler and
 * saves the result through saveObject. No cache read happens here.
 */
package unnamed;

import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ChannelRequest extends BaseObjectStore {

    /**
     * Holds the provinceOnly flag of the most recent loadChannels call.
     */
    private boolean provinceOnly;

    public ChannelRequest() {
    }

    private ListResponse fetchFromNetwork(String url, Map map, RequestParam... params) {
        ListResponse value = new ListResponse();
        InputStream inputStream = null;
        try {
            inputStream = fetchWithHeaders(url, map, HttpMethod.GET, params);
            ChannelHandler handler = new ChannelHandler(this, value);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            sp.parse(inputStream, handler);
            inputStream.close();
            // The save key uses the ab from RunningConfig, not the ab header argument, and does
            // not include the header map; it runs only after a complete parse.
            saveObject(value, url, RunningConfig.getInstance().getAb(), params);
        } catch (Exception ex) {
            this.log.error(ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return value;
    }

    public ListResponse loadChannels(String cid, String ab, boolean provinceOnly) {
        this.provinceOnly = provinceOnly;
        Map map = StorageHelper.getCommonParams();
        // Map.put replaces any ab entry that getCommonParams already put in.
        map.put("ab", ab);
        // When provinceOnly is true the cid argument is not sent at all.
        if (provinceOnly) {
            return fetchFromNetwork(new StringBuilder(String.valueOf(RequestPathPrefs.getUser())).append("/getprovince.jsp").toString(), map, new RequestParam[0]);
        }
        return fetchFromNetwork(new StringBuilder(String.valueOf(RequestPathPrefs.getUser())).append("/getchildchls.jsp").toString(), map, new RequestParam("pchid", cid));
    }
}
