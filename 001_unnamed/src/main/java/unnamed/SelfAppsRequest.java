/*
 * Loads an app package from the getselfapps endpoint under the app path. It always sends the OS
 * name and version, and adds model and brand identifiers when a model id is known. fetchSelfApps
 * tries a cached copy keyed by URL, the ab setting and those parameters before going to the
 * network. fetchFromNetwork parses the reply with SelfAppsHandler, takes the handler's result and
 * saves it under the same key.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class SelfAppsRequest extends BaseObjectStore {

    public SelfAppsRequest() {
    }

    public CustomPackageResult load() {
        RequestParam postRequestParam = new RequestParam("osname", "android");
        RequestParam postRequestParam2 = new RequestParam("osversion", SystemUtils.getSdkVersion());
        // A model id of zero or less sends only the two OS parameters; otherwise six go out, model
        // and brand first. For example, modelId 0 sends osname and osversion, while modelId 42
        // sends modelid, mname, brandid, brname, osname and osversion.
        return RunningConfig.getInstance().getModelId() > 0 ? fetchSelfApps(new RequestParam("modelid", Integer.valueOf(RunningConfig.getInstance().getModelId())),new RequestParam("mname", RunningConfig.getInstance().getModelName()), new RequestParam("brandid", Integer.valueOf(RunningConfig.getInstance().getBrandId())), new RequestParam("brname", RunningConfig.getInstance().getBrandName()), postRequestParam, postRequestParam2) : fetchSelfApps(postRequestParam, postRequestParam2);
    }

    protected CustomPackageResult fetchSelfApps(RequestParam... params) {
        CustomPackageResult value = null;
        String url = new StringBuilder(String.valueOf(RequestPathPrefs.getApp())).append("/getselfapps.jsp").toString();
        InputStream inputStream = this.storage.getCachedStream(url, RunningConfig.getInstance().getAb(), params);
        if (inputStream != null) {
            value = (CustomPackageResult) readObject2(inputStream);
        }
        // A missing cache stream or a null deserialized object triggers the network fetch with the
        // same params, so the save key matches this lookup.
        return value == null ? fetchFromNetwork(url, params) : value;
    }

    protected CustomPackageResult fetchFromNetwork(String url, RequestParam... params) {
        CustomPackageResult value = new CustomPackageResult();
        InputStream inputStream = null;
        try {
            inputStream = fetch(url, HttpMethod.GET, params);
            SelfAppsHandler handler = new SelfAppsHandler(this);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();
            sp.parse(inputStream, handler);
            // value is replaced only after a complete parse; on failure the empty
            // CustomPackageResult created above is returned and nothing is saved.
            value = handler.getResult();
            saveObject(value, url, RunningConfig.getInstance().getAb(), params);
        } catch (Exception ex) {
            this.log.error(ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    this.log.error(ex);
                }
            }
        }
        return value;
    }
}
