package unnamed;

import android.os.Build;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class PushReportApi extends PushApiBase {

	private Map buildParams(PushClickEntity paramPushRequestBase) {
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
		map.put("ab", paramPushRequestBase.abTag);
		map.put("aunm", paramPushRequestBase.appUserName);
		map.put("auid", paramPushRequestBase.appUserId);
		map.put("caid", paramPushRequestBase.channelAdId);
		map.put("canm", paramPushRequestBase.channelAdName);
		map.put("coid", paramPushRequestBase.contentId);
		map.put("conm", paramPushRequestBase.contentName);
		return map;
	}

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
				SAXParser saxparser = saxparserfactory.newSAXParser();
				saxparser.parse(inputstream, pushReportHandler);
			} finally {
				if (inputstream != null) {
					inputstream.close();
				}
			}
			linkedHashmap = pushReportHandler.getAttributes();
		} catch (Exception exception) {
		}
		return linkedHashmap;
	}

	public Map queryPush(PushClickEntity paramPushRequestBase) {
		PushParam pushparam = new PushParam("optime", paramPushRequestBase.opTime);
		PushParam pushparam1 = new PushParam("pushtype",
				paramPushRequestBase.pushType);
		PushParam pushparam2 = new PushParam("pushid", paramPushRequestBase.pushId);
		PushParam pushparam3 = new PushParam("optype", paramPushRequestBase.opType);
		return requestPush(buildParams(paramPushRequestBase), new PushParam[] {
				pushparam, pushparam1, pushparam2, pushparam3 });
	}
}
