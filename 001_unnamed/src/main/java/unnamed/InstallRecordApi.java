/*
 * Requests a page of install records for a date range and parses the XML reply into a TitledList.
 * queryInstallRecords stores the range and page index in fields, then sends a GET with no
 * parameters to the work-log URL. The overridden applyDefaultHeaders puts the paged common
 * parameters and those three fields into request headers. Because the values travel through
 * instance fields, concurrent queries on one instance would share them.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.methods.HttpUriRequest;

public class InstallRecordApi extends ApiBase {
	private String startDate;
	private String endDate;
	private int pageIndex;

	public TitledList queryInstallRecords(String startDate,
			String endDate, int pageIndex) {

		this.startDate = startDate;
		this.endDate = endDate;
		this.pageIndex = pageIndex;
		return queryInstallRecords();
	}
	
	protected TitledList queryInstallRecords(
			NameValuePair... parameter) {
		return fetchResult(ApiUrls.workLogUrl, parameter);
	}
	
	/**
	 * The common paged parameters are set first and the page and date headers after them, so
	 * setHeader lets these three replace any common entry with the same name. If buildPagedParams
	 * returns null, the method returns before setting pageindex, startdate or enddate.
	 */
	@Override
	protected void applyDefaultHeaders(HttpUriRequest httpGet) {

		EncodedParam[] items = CommonParams.buildPagedParams();
		if (items == null)
			return;

		int i = 0;
		while (i < items.length) {
			EncodedParam requestHeader = items[i];
			httpGet.setHeader(requestHeader.name, requestHeader.value);

			++i;
		}
		
		
		// pageIndex becomes text by string concatenation, for example 2 becomes "2".
		httpGet.setHeader("pageindex", this.pageIndex + "");
		httpGet.setHeader("startdate", this.startDate);
		httpGet.setHeader("enddate", this.endDate);
	}

	/**
	 * Returns the list even when the request or parsing fails, after logging the error. It may
	 * then hold no items, or only those parsed before the failure.
	 */
	protected TitledList fetchResult(String url,
			NameValuePair... params) {
		TitledList result = new TitledList();
		InputStream is = null;
		try {
			is = fetch(url, HttpMethod.GET, params);
			InstallRecordHandler handler = new InstallRecordHandler(this,
					result);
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
