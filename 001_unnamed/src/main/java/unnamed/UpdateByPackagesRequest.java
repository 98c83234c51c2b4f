/*
 * Sends the version id and version code of each given package as one POST parameter, together with
 * the SDK version, to the getupappsbypackages endpoint under the app path. The reply is parsed
 * into categories of apps by UpdateByPackagesHandler. Nothing is read from or saved to the cache.
 */
package unnamed;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class UpdateByPackagesRequest extends BaseObjectStore {

    public UpdateByPackagesRequest() {
    }

    /**
     * An empty list returns null without sending any request.
     */
    public DataListResult loadByPackages(List packageInfos) {
        String udvStr = "";
        if (packageInfos.size() <= 0) {
            return null;
        }
        for (int i = 0; i < packageInfos.size(); i++) {
            DownloadedAppInfo info = (DownloadedAppInfo) packageInfos.get(i);
            // Builds one appVersionId=versionCode entry per package. For example, (10, 3) and (11,
            // 5) give the final string "10=3|11=5".
            String str = info.appVersionId + "=" + info.versionCode;
            // entries are separated by "|", the last one gets no separator
            if (i != packageInfos.size() - 1) {
                udvStr = new StringBuilder(String.valueOf(udvStr)).append(str).append("|").toString();
            } else {
                udvStr = new StringBuilder(String.valueOf(udvStr)).append(str).toString();
            }
        }
        return fetchByPackages(new RequestParam("appvidver", udvStr), new RequestParam("sdk", SystemUtils.getSdkVersion()));
    }

    protected DataListResult fetchByPackages(RequestParam... params) {
        return fetchFromNetwork(new StringBuilder(String.valueOf(RequestPathPrefs.getApp())).append("/getupappsbypackages.jsp").toString(), params);
    }

    protected DataListResult fetchFromNetwork(String url, RequestParam... params) {
        DataListResult value = new DataListResult();
        InputStream inputStream = null;
        try {
            inputStream = fetch(url, HttpMethod.POST, params);
            UpdateByPackagesHandler handler = new UpdateByPackagesHandler(this, value);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            // The result is returned without a saveObject call.
            sp.parse(inputStream, handler);
        } catch (Exception ex) {
            this.log.error(ex);
        } finally {
            // The only close in this method, so it covers both success and failure.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeEx) {
                    this.log.error(closeEx);
                }
            }
        }
        // May be empty if the fetch or parse failed.
        return value;
    }
}
