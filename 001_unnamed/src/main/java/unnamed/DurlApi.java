/*
 * Resolves download information for one app version and returns it as a PageInfo whose fields
 * AppXmlParser.readDownloadInfo reuses. fetchDownloadUrl builds the parameters. requestDurl
 * returns a cached copy when one deserializes. fetchDurlOverHttp requests the XML, parses it with
 * DurlHandler and stores the result under the same URL, cache key and parameters.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DurlApi extends BaseObjectStore {
	
	/**
	 * @param appId
	 *            应用ID
	 * @param appVersionId
	 *            版本ID
	 */
	public PageInfo fetchDownloadUrl(String appId, String appVersionId,String rsrc) {
		
        RequestParam os = new RequestParam("osname", "android");
        RequestParam osv = new RequestParam("osversion", SystemUtils.getSdkVersion());
		RequestParam appIdParam = new RequestParam("appid", appId);
		RequestParam appVersionIdParam = new RequestParam("appversionid", appVersionId);
		// rsrc is sent in both branches below.
		RequestParam rsrcId = new RequestParam ("rsrc",rsrc);
		
		// A model id above zero puts model and brand ahead of the OS and app parameters, which are
		// still sent.
		if (RunningConfig.getInstance().getModelId() > 0) {
			RequestParam modelId = new RequestParam("modelid", RunningConfig.getInstance().getModelId());
			RequestParam modelName = new RequestParam("mname", RunningConfig.getInstance().getModelName());
			RequestParam brandId = new RequestParam("brandid", RunningConfig.getInstance().getBrandId());
			RequestParam brandName = new RequestParam("brname", RunningConfig.getInstance().getBrandName());
			return requestDurl(modelId, modelName, brandId, brandName, os, osv, appIdParam, appVersionIdParam, rsrcId);
		} else {
			return requestDurl(os, osv, appIdParam, appVersionIdParam, rsrcId);
		}
	}
	
	/************************************** HTTP读取流程 ****************************************/
	protected PageInfo requestDurl(RequestParam... params) {
		PageInfo pageInfo = null;
		String url = RequestPathPrefs.getApp() + "/getdurlbymidandappid.jsp";
		InputStream cached = storage.read(url, RunningConfig.getInstance().getCacheKey(), params);
		if (null != cached) {
			pageInfo = (PageInfo) this.readObject2(cached);
			// 本地数据读取正常
			if (null != pageInfo) {
				return pageInfo;
			}
		}
		// 本地数据读取失败，尝试远程请求
		return fetchDurlOverHttp(url, params);
	}

	protected PageInfo fetchDurlOverHttp(String url, RequestParam... params) {
		// Stays null if fetch throws before the PageInfo is created. Once it exists, a parse
		// failure returns it unsaved and possibly partly filled.
		PageInfo pageInfo = null;
		InputStream inputStream = null;
		try {
			inputStream = fetch(url, HttpMethod.GET, params);
			pageInfo = new PageInfo();
			DurlHandler durlHandler = new DurlHandler(this, pageInfo);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = spf.newSAXParser();
			saxParser.parse(inputStream, durlHandler);
			// Caching happens only after a complete parse.
			this.saveObject(pageInfo, url, RunningConfig.getInstance().getCacheKey(), params);
		} catch (Exception e) {
			log.error(e);
		} finally {
			// Closing here covers both success and failure; an error on close is logged, not
			// thrown.
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (Exception e) {
					log.error(e);
				}
			}
		}
		return pageInfo;
	}
}
