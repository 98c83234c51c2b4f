/*
 * Checks for an app update, preferring a stored response over a network call. checkUpdate builds
 * OS name, OS version and app version parameters, adding model and brand fields when RunningConfig
 * reports a positive model id. requestUpdate asks storage for a stored reply keyed by URL, the ab
 * value and the parameters. If none is found or it cannot be read, fetchResult issues a GET,
 * parses it with UpdateHandler2 and saves the parsed result under the same key.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class UpdateCheckApi extends ApiBase {

	public UpdateResult checkUpdate(String version) {
		NameValuePair osNameParam = new NameValuePair("osname",
				"android");

		NameValuePair osVersionParam = new NameValuePair("osversion",
				DeviceInfo.getSdkVersion());

		NameValuePair versionParam = new NameValuePair("version",
				version);

		// A model id of 0 or below sends only the three base parameters, so the storage key
		// differs between the two cases.
		if (RunningConfig.getInstance().getModelId() > 0)
			return requestUpdate(
					new NameValuePair("modelid", RunningConfig.getInstance().getModelId()),
					new NameValuePair("mname", RunningConfig.getInstance().getModelName()),
					new NameValuePair("brandid", RunningConfig.getInstance().getBrandId()),
					new NameValuePair("brname", RunningConfig.getInstance().getBrandName()),
					osNameParam, osVersionParam,
					versionParam);
		return requestUpdate(new NameValuePair[] { osNameParam,
				osVersionParam, versionParam });
	}

	protected UpdateResult requestUpdate(NameValuePair... params) {
		UpdateResult result = null;
		// try the cached response first, fall back to the network
		InputStream is = storage.load(ApiUrls.updateUrl, RunningConfig.getInstance().getAb(), params);
		// A stored stream that readObject2 turns into null also falls through to the network
		// request.
		if (is != null)
			result = (UpdateResult) readObject2(is);
		if (result == null)
			result = fetchResult(ApiUrls.updateUrl, params);
		return result;
	}

	/**
	 * Always returns a non-null UpdateResult. After a failure it keeps whatever fields were parsed
	 * before the error, and it is not saved.
	 */
	protected UpdateResult fetchResult(String url, NameValuePair... params) {
		UpdateResult result = new UpdateResult();
		InputStream is = null;
		try {
			is = fetch(url, HttpMethod.GET, params);
			if (is != null) {
				UpdateHandler2 handler = new UpdateHandler2(this, result);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				try {
					factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				} catch (Exception ignored) {
					// feature not supported by this parser implementation
				}
				SAXParser parser = factory.newSAXParser();
				parser.parse(is, handler);
				is.close();
				// The result is saved only after a complete parse, so a failed parse never reaches
				// storage.
				saveObject(result, url, RunningConfig.getInstance().getAb(), params);
			}
		} catch (Exception e) {
			log.error(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					log.error(e);
				}
			}
		}
		return result;
	}

}
