/*
 * Assembles the identity and signing parameters sent to the server. The map is used as the default
 * HTTP headers, and the shorter encoded list is for paged queries. Both stamp the request with the
 * server-adjusted time and pass the user id and that time to CipherUtil to get a code, so every
 * call yields a new time and signature.
 */
package unnamed;

import android.text.format.DateFormat;

import java.util.HashMap;
import java.util.Map;

public class CommonParams{

	public static Map buildCommonParams() {
		RunningConfig config = RunningConfig.getInstance();
		Map params = new HashMap();
		params.put("asid", config.getAsid());
		params.put("auid", config.getAuid());
		params.put("aunm", config.getAunm());
		params.put("cid", config.getCid());
		params.put("caid", config.getCaid());
		params.put("canm", config.getCanm());
		params.put("coid", config.getCoid());
		params.put("conm", config.getConm());
		params.put("imob", config.getImob());
		params.put("assid", config.getAssid());

		// ServerTime falls back to the device clock until the server time has been fetched. The
		// same string is both signed and sent as time, so the two values must come from this one
		// reading.
		String requestTime = DateFormat.format("yyyyMMddkkmmss",
				ServerTime.getInstance().getCurrentTimeMillis()).toString();
		String code = CipherUtil.encodeString(config.getAuid(), requestTime);
		params.put("code", code);
		params.put("signtype", "DES");
		// Saves the code and time just made to RunningConfig, overwriting what the previous call
		// stored.
		RunningConfig.getInstance().setCode(code);
		params.put("time", requestTime);
		RunningConfig.getInstance().setTime(requestTime);

		params.put("ab", config.getAb());
		params.put("af", "android");
		params.put("wv", "1.0");
		// Joins two hardware identifiers with an underscore between them.
		params.put("adid", SystemUtils.getImei() + "_"
				+ SystemUtils.getSimSerial());
		params.put("itype", "mobile");
		params.put("asm", "android");
		params.put("asv", SystemUtils.getSdkVersion());
		params.put("iptype", "1");
		params.put("isd", "0");
		params.put("product", "003");
		params.put("imei", RunningConfig.getInstance().getImei());
		params.put("imsi", RunningConfig.getInstance().getImsi());
		params.put("imac", RunningConfig.getInstance().getMac());

		return params;
	}

    public static EncodedParam[] buildPagedParams(){
    	
        RunningConfig config = RunningConfig.getInstance();
		String requestTime = DateFormat.format("yyyyMMddkkmmss",
				ServerTime.getInstance().getCurrentTimeMillis()).toString();
		String requestCode = CipherUtil.encodeString(config.getAuid(), requestTime);
		// The page size is fixed at 30 entries per request.
		String pageSize = "30";
        
		// EncodedParam URL-encodes each pair. Unlike the map above, this path does not save the
		// code or time back to RunningConfig.
		EncodedParam[] params = new EncodedParam[]{
				new EncodedParam("ab", config.getAb()),
				new EncodedParam("username", config.getAunm()),
				new EncodedParam("userid", config.getAuid()),
				new EncodedParam("pagesize", pageSize),
				new EncodedParam("time", requestTime),
				new EncodedParam("code", requestCode),
		};
		
    	return params;
    }

}
