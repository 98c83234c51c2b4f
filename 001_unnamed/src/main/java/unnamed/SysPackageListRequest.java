/*
 * Loads system app packages from the getsyspackagelist endpoint under the app path. It always
 * sends the OS name and version, and adds model and brand identifiers when a model id is known.
 * fetchSysPackages tries a cached copy keyed by URL, the ab setting and those parameters.
 * Otherwise fetchFromNetwork parses the reply with SysPackageListHandler into a DataListResult and
 * saves it under the same key.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class SysPackageListRequest extends BaseObjectStore {

    public SysPackageListRequest() {
    }

    public DataListResult load() {
        RequestParam postRequestParam = new RequestParam("osname", "android");
        RequestParam postRequestParam2 = new RequestParam("osversion", SystemUtils.getSdkVersion());
        // A model id of zero or less sends only osname and osversion. A positive id, for example
        // 7, sends six parameters: modelid, mname, brandid, brname, osname and osversion.
        return RunningConfig.getInstance().getModelId() > 0 ? fetchSysPackages(new RequestParam("modelid", Integer.valueOf(RunningConfig.getInstance().getModelId())), new RequestParam("mname", RunningConfig.getInstance().getModelName()), new RequestParam("brandid", Integer.valueOf(RunningConfig.getInstance().getBrandId())), new RequestParam("brname", RunningConfig.getInstance().getBrandName()), postRequestParam, postRequestParam2) : fetchSysPackages(postRequestParam, postRequestParam2);
    }

    protected DataListResult fetchSysPackages(RequestParam... params) {
        DataListResult value = null;
        String url = new StringBuilder(String.valueOf(RequestPathPrefs.getApp())).append("/getsyspackagelist.jsp").toString();
        InputStream inputStream = this.storage.getCachedStream(url, RunningConfig.getInstance().getAb(), params);
        if (inputStream != null) {
            value = (DataListResult) readObject2(inputStream);
        }
        // A null cache stream or a null deserialized object both fall through to the network, with
        // the same params so the later save uses the same key.
        return value == null ? fetchFromNetwork(url, params) : value;
    }

    protected DataListResult fetchFromNetwork(String url, RequestParam... params) {
        DataListResult value = new DataListResult();
        InputStream inputStream = null;
        try {
            inputStream = fetch(url, HttpMethod.GET, params);
            SysPackageListHandler handler = new SysPackageListHandler(this, value);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            sp.parse(inputStream, handler);
            // Reached only after a complete parse; on an exception the partly filled value is
            // returned unsaved.
            saveObject(value, url, RunningConfig.getInstance().getAb(), params);
        } catch (Exception ex) {
            this.log.error(ex);
        } finally {
            // The only close in this method, so it also covers the success path.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    this.log.error(ex);
                }
            }
        }
        // Never null; it may be empty if the fetch failed.
        return value;
    }
}
