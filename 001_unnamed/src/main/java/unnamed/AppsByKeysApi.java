/*
 * Keyword search for apps, 30 per page. A cached TopicList is returned when one deserializes;
 * otherwise the results are fetched over HTTP and parsed by AppsByKeysHandler. fetchAppsByKeys
 * builds the parameters. requestAppsByKeys checks the store under the URL, cache key and
 * parameters. fetchAppsByKeysOverHttp parses the reply and saves it under the same key.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AppsByKeysApi extends BaseObjectStore {

	public TopicList fetchAppsByKeys(String keys, int pageIndex) {
		RequestParam ks = new RequestParam("keys", keys);
		RequestParam pIdx = new RequestParam("pageindex", pageIndex);
		RequestParam pSiz = new RequestParam("pagesize", 30);
		RequestParam os = new RequestParam("osname", "android");
		RequestParam osv = new RequestParam("osversion", SystemUtils.getSdkVersion());
		// With a model id above zero, model and brand replace OS name and version in the request.
		if (RunningConfig.getInstance().getModelId() > 0) {
			RequestParam modelId = new RequestParam("modelid", RunningConfig.getInstance().getModelId());
			RequestParam modelName = new RequestParam("mname", RunningConfig.getInstance().getModelName());
			RequestParam brandId = new RequestParam("brandid", RunningConfig.getInstance().getBrandId());
			RequestParam brandName = new RequestParam("brname", RunningConfig.getInstance().getBrandName());
			return requestAppsByKeys(modelId, modelName, brandId, brandName, ks, pIdx, pSiz);
		} else {
			return requestAppsByKeys(os, osv, ks, pIdx, pSiz);
		}
	}

	protected TopicList requestAppsByKeys(RequestParam... params) {
		TopicList appList = null;
		String url = RequestPathPrefs.getApp() + "/getappsbykeys.jsp";

		InputStream temp = storage.read(url, RunningConfig.getInstance().getCacheKey(), params);
		if (null != temp) {
			// A stream that deserializes to null falls through to the network request.
			appList = (TopicList) this.readObject2(temp);
			if (null != appList) {
				return appList;
			}
		}
		return fetchAppsByKeysOverHttp(url, params);
	}

	protected TopicList fetchAppsByKeysOverHttp(String url, RequestParam... params) {
		TopicList appList = new TopicList();
		try {
			InputStream inputStream = fetch(url, HttpMethod.GET, params);
			// A null stream skips both parsing and saving, leaving the empty TopicList as the
			// result.
			if (null != inputStream) {
				try {
					AppsByKeysHandler appsHandler = new AppsByKeysHandler(this, appList);
					SAXParserFactory spf = SAXParserFactory.newInstance();
					spf.setNamespaceAware(true);
					spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					SAXParser saxParser = spf.newSAXParser();
					saxParser.parse(inputStream, appsHandler);
				} finally {
					// The inner finally closes the stream whether or not parsing throws. A parse
					// exception then skips the save and is logged by the outer catch.
					inputStream.close();
				}

				// This is reached only after a complete parse, so partial results are never
				// cached.
				this.saveObject(appList, url, RunningConfig.getInstance().getCacheKey(), params);
			}
		} catch (Exception e) {
			log.error(e);
		}

		return appList;
	}
}
