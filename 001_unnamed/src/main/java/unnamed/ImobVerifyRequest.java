/*
 * Checks a verification code. It sends the code as the imob header and uuidValue as the name
 * parameter to the flow order URL, then reads the whole reply as text.
 */
package unnamed;

import java.io.InputStream;
import java.util.Map;

public class ImobVerifyRequest extends HttpHelper {

    public ImobVerifyRequest() {
        super();
    }

    public boolean isVerified(String veriCode, String uuidValue) {
        try {
            RequestParam uuid = new RequestParam("name", uuidValue);
            Map headers = CommonParams.buildCommonParams();
            headers.put("imob", veriCode);
            InputStream is = fetchWithHeaders(ApiUrls.flowOrderUrl, headers, HttpMethod.GET, uuid);
            String xmlResult = PhoneValidator.streamToString(is);
            // True only when the raw text contains "000000" anywhere; other text or any exception
            // gives false.
            if (xmlResult.contains("000000")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
