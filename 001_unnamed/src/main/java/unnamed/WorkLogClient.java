/*
 * Uploads one work note to the server's addguestworklog.jsp and returns the result code from the
 * reply. submitWorkLog turns note and device fields into URL-encoded form parameters. buildParams
 * builds a second set, with an MD5 signature, that travels as HTTP headers. postWorkLog posts both
 * through HttpHelper2.request and reads the XML reply with ResultHandler. A failure leaves the
 * returned TextHolder without a result code; no exception reaches the caller.
 */
package unnamed;

import com.talletia.modp.flashtransfer.util.TransferUtil;
import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class WorkLogClient extends HttpHelper2 {

	/**
	 * When the note already has a code, that code and the note's own timestamp are sent unchanged.
	 * Otherwise a new time and signature are made here.
	 */
	private Map buildParams(WorkNoteEntity note, Context context) {
		Map map = new HashMap();

		String tmCode = note.getTimeStamp();
		String code = note.getCode();

		if (code == null || code.trim().equals("")) {

			// Time comes from ServerClock, so it is server-adjusted once a sync has succeeded. kk
			// is the hour 01 to 24 in Android's DateFormat.
			tmCode = DateFormat.format("yyyyMMddkkmmss",
					ServerClock.getInstance().now()).toString();

			// An imei, imsi or mac that is null, "null" or "0" after trimming becomes "" on the
			// note itself, before it is hashed and sent as a header.
			if (note.getImei() == null || "null".equals(note.getImei().trim())
					|| "0".equals(note.getImei().trim())) {
				note.setImei("");
			}

			if (note.getImsi() == null || "null".equals(note.getImsi().trim())
					|| "0".equals(note.getImsi().trim())) {
				note.setImsi("");
			}

			if (note.getMac() == null || "null".equals(note.getMac().trim())
					|| "0".equals(note.getMac().trim())) {
				note.setMac("");
			}
			try {
				StringBuffer sb = new StringBuffer();
				// The signed text is appid, appversionid, assid, auid, imac, imei, imob, imsi and
				// time as name=value pairs joined by "&", with the device id appended with no
				// separator. Changing any name or the order changes the hash.
				sb.append("appid=").append(note.getAppId());
				sb.append("&");
				sb.append("appversionid=").append(note.getAppVersion());
				sb.append("&");
				sb.append("assid=").append(note.getAssid()).append("&");
				sb.append("auid=").append(note.getAuid());
				sb.append("&");
				sb.append("imac=").append(note.getMac());
				sb.append("&");
				sb.append("imei=").append(note.getImei());
				sb.append("&");
				sb.append("imob=").append(note.getImob());
				sb.append("&");
				sb.append("imsi=").append(note.getImsi());
				sb.append("&");
				sb.append("time=").append(tmCode);
				sb.append(DeviceIdHolder.getDeviceId(context));
				code = Md5Util.md5(sb.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		map.put("code", code);
		map.put("af", "android");
		map.put("wv", DeviceInfo.getWifiVersion(context));
		// adid is the IMEI, "_" and the SIM serial. String.valueOf turns a null IMEI into "null".
		String cid = new StringBuilder(String.valueOf(DeviceInfo.getImei(context))).append("_")
				.append(DeviceInfo.getSimSerial(context)).toString();
		map.put("adid", cid);
		map.put("itype", "mobile");
		map.put("asm", "android");
		map.put("asv", android.os.Build.VERSION.SDK);
		// The time header carries the same tmCode that went into the signature.
		map.put("time", tmCode);
		map.put("iptype", "1");

		map.put("isd", "0");
		map.put("product", "003");

		map.put("asid", note.getAsid());
		map.put("auid", note.getAuid());
		map.put("aunm", note.getAunm());
		map.put("caid", note.getCaid());
		map.put("canm", note.getCanm());
		map.put("coid", note.getCoid());
		map.put("conm", note.getConm());
		map.put("imob", note.getImob());
		map.put("assid", note.getAssid());
		map.put("ab", note.getAb());
		map.put("imei", note.getImei());
		map.put("imsi", note.getImsi());
		map.put("imac", note.getMac());
		map.put("signtype", "MD5");
		return map;

	}

	public TextHolder submitWorkLog(String userUrl, WorkNoteEntity note,
			Context context) {

		// 时间
		QueryParam instime = new QueryParam("instime", note.getInstime());

		// ip
		String device_ip = TransferUtil.getLocalIp();
		// cimei, built a few lines below, is taken before buildParams runs, so it carries the
		// note's imei before the null/"0" cleanup.
		QueryParam ip = new QueryParam("ip", device_ip);

		// 应用ID
		QueryParam appid = new QueryParam("appid", note.getAppId());

		// 版本id
		QueryParam appversionid = new QueryParam("appversionid",
				note.getAppVersion());

		// 应用名称
		QueryParam appname = new QueryParam("appname", note.getAppName());

		// 包名
		QueryParam apppackage = new QueryParam("apppackage",
				note.getPkgName());

		// 应用版本号
		QueryParam version = new QueryParam("version", note.getPkgVersion());

		// 客户端id，唯一
		QueryParam cimei = new QueryParam("cimei", note.getImei());

		// 当前登录用户名
		QueryParam caunm = new QueryParam("caunm", note.getAunm());

		// 工作类型
		QueryParam rtype = new QueryParam("rtype", note.getRtype());

		// 大小
		QueryParam size = new QueryParam("size", note.getSize());

		// 机型
		QueryParam pmname = new QueryParam("pmname", Build.MODEL);

		// 厂商
		QueryParam pcp = new QueryParam("pcp", Build.BRAND);

		// 系统版本号
		QueryParam prom = new QueryParam("prom", Build.DISPLAY);

		// 系统名称
		QueryParam posn = new QueryParam("posn", "Android");

		// 当前系统版本
		QueryParam posv = new QueryParam("posv", Build.VERSION.RELEASE);

		// rsrc is always "mb", whatever the note holds.
		QueryParam rsrc = new QueryParam("rsrc", "mb");

		Map params = buildParams(note, context);

		// The buildParams map goes in the headers position, so its entries are sent as HTTP
		// headers, not as form fields.
		return postWorkLog(userUrl, params, instime, ip, appid, appversionid,
				appname, apppackage, version, cimei, caunm, size, pmname, pcp,
				prom, posn, posv, rtype, rsrc);
	}

	protected TextHolder postWorkLog(String url, Map headers,
			QueryParam... params) {

		TextHolder eData = new TextHolder();
		InputStream is = null;
		try {
			is = request(url + "/addguestworklog.jsp", HttpMethod2.POST, headers, params);
			ResultHandler handler = new ResultHandler(this, eData);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// External general and parameter entities are turned off, so parsing the reply does
			// not fetch outside resources.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			SAXParser parser;

			parser = factory.newSAXParser();
			parser.parse(is, handler);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					// Close failures are ignored, and whatever was already parsed is returned.
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return eData;
	}

}
