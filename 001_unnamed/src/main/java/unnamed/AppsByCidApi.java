/*
 * Fetches one page of apps in a category. The local store is tried first, and an HTTP request is
 * made only when no cached list deserializes. fetchAppsByCid assembles the parameters.
 * requestAppsByCid reads the store under the URL, cache key and parameters. fetchAppsByCidOverHttp
 * parses the XML reply with AppsByCidHandler into a TopicList and saves it under the same key.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AppsByCidApi extends BaseObjectStore {

	public TopicList fetchAppsByCid(int cid, int pageIndex) {
		RequestParam cId = new RequestParam("cid", cid);
		RequestParam pIdx = new RequestParam("pageindex", pageIndex);
		// Page size is fixed at 30, and pageIndex is passed through unchanged.
		RequestParam pSiz = new RequestParam("pagesize", 30);
		RequestParam os = new RequestParam("osname", "android");
		RequestParam osv = new RequestParam("osversion", SystemUtils.getSdkVersion());
		// With a model id above zero, model and brand are added, and OS name and version are still
		// sent as well.
		if (RunningConfig.getInstance().getModelId() > 0) {
			RequestParam modelId = new RequestParam("modelid", RunningConfig.getInstance().getModelId());
			RequestParam modelName = new RequestParam("mname", RunningConfig.getInstance().getModelName());
			RequestParam brandId = new RequestParam("brandid", RunningConfig.getInstance().getBrandId());
			RequestParam brandName = new RequestParam("brname", RunningConfig.getInstance().getBrandName());
			return requestAppsByCid(modelId, modelName, brandId, brandName, cId, pIdx, pSiz, os, osv);
		} else {
			return requestAppsByCid(cId, pIdx, pSiz, os, osv);
		}
	}

	protected TopicList requestAppsByCid(RequestParam... params) {
		TopicList appList = null;
		String url = RequestPathPrefs.getApp() + "/getappsbycid.jsp";

		InputStream temp = storage.read(url, RunningConfig.getInstance().getCacheKey(), params);
		if (null != temp) {
			// Only a non-null deserialized list is returned; any other outcome triggers a network
			// request.
			appList = (TopicList) this.readObject2(temp);
			if (null != appList) {
				return appList;
			}
		}
		return fetchAppsByCidOverHttp(url, params);
	}

	protected TopicList fetchAppsByCidOverHttp(String url, RequestParam... params) {
		// The list is created up front, so the caller always receives a TopicList, which may be
		// empty or partial if fetching or parsing fails.
		TopicList appList = new TopicList();
		InputStream inputStream = null;
		try {
			inputStream = fetch(url, HttpMethod.GET, params);
			AppsByCidHandler appsByCidHandler = new AppsByCidHandler(this, appList);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = spf.newSAXParser();
			saxParser.parse(inputStream, appsByCidHandler);
			inputStream.close();
			// The list is cached only when parsing finished without an exception.
			this.saveObject(appList, url, RunningConfig.getInstance().getCacheKey(), params);
		} catch (Exception e) {
			log.error(e);
		} finally {
			// The finally block closes the stream on every path, including after the close already
			// done on success; errors from this close are logged, not thrown.
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (Exception e) {
					log.error(e);
				}
			}
		}
		return appList;
	}
}
