/*
 * Sends a password reset as a POST to the resetpsd endpoint under the user path, with the argument
 * as the newpsd parameter. The reply is parsed into a KeyValueItem by ResetPasswordHandler2.
 * Nothing is read from or written to the cache.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ResetPasswordRequest extends BaseObjectStore {

    public ResetPasswordRequest() {
    }

    public KeyValueItem resetPassword(String imob) {
        return fetchReset(new RequestParam("newpsd", imob));
    }

    protected KeyValueItem fetchReset(RequestParam... params) {
        return fetchFromNetwork(new StringBuilder(String.valueOf(RequestPathPrefs.getUser())).append("/resetpsd.jsp").toString(), params);
    }

    protected KeyValueItem fetchFromNetwork(String url, RequestParam... params) {
        KeyValueItem value = new KeyValueItem();
        // try-with-resources closes the stream even when parsing throws before the explicit close.
        try (InputStream inputStream = fetch(url, HttpMethod.POST, params)) {
            ResetPasswordHandler2 handler = new ResetPasswordHandler2(this, value);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            sp.parse(inputStream, handler);
            inputStream.close();
        } catch (Exception ex) {
        }
        // Errors are swallowed without logging; key and value stay unset unless a result element
        // was parsed.
        return value;
    }
}
