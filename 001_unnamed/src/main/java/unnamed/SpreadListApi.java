/*
 * Fetches the spread list from the apps URL with a GET and no parameters and returns the raw
 * response body as a string; an IOException propagates to the caller.
 */
package unnamed;

import java.io.IOException;

public class SpreadListApi extends SignedApiBase {

	public String getSpreadList() throws IOException {
		return StringUtil.readStream(fetch(ApiUrls.appsUrl
				+ "/getspreadlist.jsp",
				HttpMethod.GET, null));
	}
}
