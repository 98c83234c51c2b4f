/*
 * Looks up one app's detail record. The local store is tried first, and the server is asked only
 * when no cached copy deserializes. fetchAppInfo chooses the request parameters. requestAppInfo
 * checks the store under the URL, cache key and parameters. fetchAppInfoOverHttp streams the XML
 * reply through AppInfoHandler2, which fills the result, and then saves the result back under the
 * same key.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AppInfoApi extends BaseObjectStore {

	public AppDetailResult fetchAppInfo(AppListItem appListItem) {
		RequestParam os = new RequestParam("osname", "android");
		RequestParam osv = new RequestParam("osversion", SystemUtils.getSdkVersion());
		RequestParam appId = new RequestParam("appid", appListItem.getAppId());
		RequestParam appVersionId = new RequestParam("appversionid", appListItem.getAppVersionId());
		RequestParam rsrcId = new RequestParam("rsrc", appListItem.getRsrc());

		// When a device model is configured, meaning a model id above zero, the request names the
		// device by model and brand instead of OS name and version, and it sends no rsrc
		// parameter.
		if (RunningConfig.getInstance().getModelId() > 0) {
			RequestParam modelId = new RequestParam("modelid", RunningConfig.getInstance().getModelId());
			RequestParam modelName = new RequestParam("mname", RunningConfig.getInstance().getModelName());
			RequestParam brandId = new RequestParam("brandid", RunningConfig.getInstance().getBrandId());
			RequestParam brandName = new RequestParam("brname", RunningConfig.getInstance().getBrandName());
			return requestAppInfo(modelId, modelName, brandId, brandName, appId, appVersionId);
		} else {
			return requestAppInfo(os, osv, appId, appVersionId, rsrcId);
		}
	}

	protected AppDetailResult requestAppInfo(RequestParam... params) {
		AppDetailResult result = null;
		String url = RequestPathPrefs.getApp() + "/getappbyappid.jsp";

		InputStream temp = storage.read(url, RunningConfig.getInstance().getCacheKey(), params);
		if (null != temp) {
			// A cached stream that deserializes to null falls through to the network, so an
			// unreadable cache entry is fetched again instead of being returned.
			result = (AppDetailResult) this.readObject2(temp);
			if (null != result) {
				return result;
			}
		}
		return fetchAppInfoOverHttp(url, params);
	}

	protected AppDetailResult fetchAppInfoOverHttp(String url, RequestParam... params) {
		// The result is created before the request, so the caller gets a non-null object even when
		// fetching or parsing throws; in that case it may be empty or only partly filled.
		AppDetailResult result = new AppDetailResult();
		try (InputStream inputStream = fetch(url, HttpMethod.GET, params)) {
			AppInfoHandler2 ah = new AppInfoHandler2(this, result);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			// External general and parameter entities are switched off on the factory, so the
			// parser does not load outside content referenced by the reply.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = spf.newSAXParser();
			saxParser.parse(inputStream, ah);
			inputStream.close();
			// The save is reached only after parse returns normally, and it uses the same URL,
			// cache key and parameters that requestAppInfo reads with.
			this.saveObject(result, url, RunningConfig.getInstance().getCacheKey(), params);
		} catch (Exception e) {
			log.error(e);
		}
		return result;
	}
}
