/*
 * Reports a push-notification click to the push log URL and returns the attributes of the server's
 * result element as a map. queryPush wraps the entity's op time, push type, push id and op type in
 * PushParam values. buildParams collects device, app and entity fields into a map. requestPush
 * posts both through getRequestData and parses the reply with PushReportHandler; any failure
 * returns null.
 */
package unnamed;

import android.os.Build;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class PushReportApi extends PushApiBase {

	/**
	 * adid joins the IMEI and the SIM serial with an underscore, for example 123 and 456 give
	 * 123_456. The SIM serial is also sent on its own as imsi.
	 */
	private Map buildParams(PushClickEntity entity) {
		HashMap map = new HashMap();
		map.put("af", "android");
		map.put("wv", DeviceInfo.getAppVersionName());
		map.put("adid", DeviceInfo.getImei() + "_" + DeviceInfo.getSimSerial());
		map.put("itype", "mobile");
		map.put("asm", "android");
		map.put("asv", Build.VERSION.SDK);
		map.put("iptype", "1");
		map.put("product", "003");
		map.put("imei", DeviceInfo.getImei());
		map.put("imsi", DeviceInfo.getSimSerial());
		map.put("ab", entity.abTag);
		map.put("aunm", entity.appUserName);
		map.put("auid", entity.appUserId);
		map.put("caid", entity.channelAdId);
		map.put("canm", entity.channelAdName);
		map.put("coid", entity.contentId);
		map.put("conm", entity.contentName);
		return map;
	}

	/**
	 * The handler's map is read only after the parse block finishes without throwing; any
	 * exception is swallowed and null is returned.
	 */
	protected Map requestPush(Map map, PushParam... params) {
		Map linkedHashmap = null;
		PushReportHandler pushReportHandler;
		try {
			InputStream inputstream = getRequestData(ApiUrls.pushLogUrl,
					PushHttpMethod.POST, map, params);
			try {
				pushReportHandler = new PushReportHandler(this);
				SAXParserFactory saxparserfactory = SAXParserFactory.newInstance();
				saxparserfactory.setNamespaceAware(true);
				saxparserfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxparserfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser saxparser = saxparserfactory.newSAXParser();
				saxparser.parse(inputstream, pushReportHandler);
			} finally {
				// The stream is closed whether parsing succeeds or fails.
				if (inputstream != null) {
					inputstream.close();
				}
			}
			linkedHashmap = pushReportHandler.getAttributes();
		} catch (Exception exception) {
		}
		return linkedHashmap;
	}

	public Map queryPush(PushClickEntity entity) {
		PushParam opTimeParam = new PushParam("optime", entity.opTime);
		PushParam pushTypeParam = new PushParam("pushtype",
				entity.pushType);
		PushParam pushIdParam = new PushParam("pushid", entity.pushId);
		PushParam opTypeParam = new PushParam("optype", entity.opType);
		return requestPush(buildParams(entity), new PushParam[] {
				opTimeParam, pushTypeParam, pushIdParam, opTypeParam });
	}
}
