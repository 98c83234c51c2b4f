/*
 * Validates an incoming CPS JSON object and merges it into one record file on external storage,
 * returning a JSON object with resultCode and resultDesc. handleCpsData hands off to the
 * synchronized saveCpsRecord. saveCpsRecord first calls validateCpsData to normalize the input,
 * then reads and decrypts any existing file. It keeps the old entries whose appid differs, appends
 * the new entry under the key "3gjyz", encrypts the result to hex and overwrites the file. The
 * file is state shared across calls, and class-level synchronization stops two read-merge-write
 * sequences in one process from interleaving.
 */
package unnamed;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpsRecordStore {

	/**
	 * JSONException is declared because result fields are added with JSONObject.put; the
	 * resultCode inside the returned object tells success or failure.
	 */
	public static JSONObject handleCpsData(JSONObject cpsData)
			throws JSONException {
		return saveCpsRecord(cpsData);
	}

	//000000     OK
    //000001     光获取到cps数据，但是验证的时候为非法cps数据
	//000002     未发现sdcard
	//000003     创建刻录记录失败
	//000004     读写记录错误
	//000005        数据格式错误

	private static synchronized JSONObject saveCpsRecord(JSONObject cpsData)
			throws JSONException {
		FileOutputStream os = null;
		JSONObject newCpsData = null;
		String resultDesc = "";
		JSONObject cpsResultObj = new JSONObject();
		TransLog.log("*");
		// Later steps overwrite errorCode and the last one set decides the result. The method
		// returns early only for invalid data, unmounted storage or a read IOException.
		String errorCode = "000000";
		newCpsData = validateCpsData(cpsData);
		if (newCpsData == null) {
			TransLog.log("CPSDATA ILLEGAL");
			errorCode = "000001";
			cpsResultObj.put("resultCode", errorCode);
			cpsResultObj.put("resultDesc", "无效CPS数据");
			return cpsResultObj;
		}
		TransLog.log("GET NEW CPSDATA : OK");
		// Any state other than mounted returns 000002 before the filesystem is touched.
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			TransLog.log("SDCARD NOT FOUND");
			errorCode = "000002";
			cpsResultObj.put("resultCode", errorCode);
			cpsResultObj.put("resultDesc", "未发现sdcard");
			return cpsResultObj;
		}
		String sdPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		File cpsDir = new File(sdPath + "/.uw3gi");
		// Cleared when the directory or file had to be created or the file is empty, so decryption
		// is attempted only on a non-empty file that already existed.
		boolean isOldRecordExist = true;
		if (!cpsDir.exists()) {
			TransLog.log("CREAT DIR");
			cpsDir.mkdirs();
			isOldRecordExist = false;
		}
		File cpsFile = new File(cpsDir, "uw3gi.uwc");
		if (!cpsFile.exists()) {
			try {
				cpsFile.createNewFile();
				TransLog.log("CREAT FILE : OK");
				isOldRecordExist = false;
			} catch (IOException e1) {
				e1.printStackTrace();
				// Execution continues after this failure, and 000003 stays the final code unless a
				// later step sets another.
				errorCode = "000003";
				TransLog.log("CREAT FILE : FAILED");
				isOldRecordExist = false;
			}
		}
		String oldRecord = "";
		// length() is 0 both for a missing file and an empty one.
		if (cpsFile.length() < 1) {
			isOldRecordExist = false;
		}
		if (isOldRecordExist) {
			TransLog.log("OLDRECORD EXIST,TRY TO READ IT");
			FileInputStream is = null;
			try {
				is = new FileInputStream(cpsFile);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int read = 0;
				while ((read = is.read(buffer)) != -1) {
					baos.write(buffer, 0, read);
				}
				// The whole file is read in 1024-byte chunks. It is decoded with the platform
				// default charset and trimmed before being treated as hex.
				oldRecord = new String(baos.toByteArray()).trim();
				// This must pair with the encryptToHex call below, which uses the same CPS_KEY.
				oldRecord = AesCipher.decryptHexToString(oldRecord, CPS_KEY);
				TransLog.log("GET OLDRECORD: OK");
			} catch (FileNotFoundException e1) {
				TransLog.log("FILE NOT FOUND");
				// oldRecord stays empty, so the file is rewritten with only the new entry.
				errorCode = "000003";
				e1.printStackTrace();
			} catch (IOException e1) {
				TransLog.log("GET OLDRECORD : FAILED");
				errorCode = "000004";
				e1.printStackTrace();
				// This returns before anything is written, so the existing file is left as it was.
				cpsResultObj.put("resultCode", errorCode);
				cpsResultObj.put("resultDesc", "读写文件错误");
				return cpsResultObj;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		JSONObject oldFile = null;
		JSONArray oldArray = null;
		JSONArray newArray = new JSONArray();
		if (oldRecord != null && !"".equals(oldRecord)) {
			try {
				oldFile = new JSONObject(oldRecord);
				oldArray = oldFile.getJSONArray("3gjyz");
			} catch (JSONException e) {
				TransLog.log("CREAT OLDARRAY : FAILED");
				e.printStackTrace();
				// oldArray stays null, so previous entries are dropped and the file is rewritten
				// holding only the new entry.
				errorCode = "000005";
			}
		}
		if (oldArray != null) {
			// Keep every old entry except the one for the same appid
			for (int i = 0; i < oldArray.length(); i++) {
				try {
					// Example: old [{appid:A},{appid:B}] with new appid B gives [A], and then the
					// new B is appended. An entry lacking appid throws, is dropped, sets 000005,
					// and the loop continues.
					JSONObject oldObj = oldArray.getJSONObject(i);
					if (newCpsData.getString("appid").equals(
							oldObj.getString("appid"))) {
						continue;
					}
					newArray.put(oldObj);
				} catch (JSONException e) {
					TransLog.log("COPY OLDARRAY : FAILED");
					e.printStackTrace();
					errorCode = "000005";
					cpsResultObj.put("resultCode", "000005");
					cpsResultObj.put("resultDesc", "数据格式错误");
				}
			}
		}
		// The new entry is always the last element.
		newArray.put(newCpsData);
		JSONObject newFile = new JSONObject();
		try {
			newFile.put("3gjyz", newArray);
			TransLog.log("CREAT NEWRECORD: OK");
			String newRecordHex = AesCipher.encryptToHex(newFile.toString(),
					CPS_KEY);
			// Without the append flag this truncates the file, replacing the whole record.
			os = new FileOutputStream(cpsFile);
			os.write(newRecordHex.getBytes());
			TransLog.log("NEWRECORD SAVE : OK");
		} catch (JSONException e) {
			TransLog.log("CREAT NEWRECORD: FAILED");
			errorCode = "000005";
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			TransLog.log("CREAT NEWRECORD: FAILED");
			errorCode = "000003";
			e.printStackTrace();
		} catch (IOException e) {
			TransLog.log("NEWRECORD SAVE : FAILED");
			errorCode = "000004";
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// 000001 and 000002 returned earlier, so here only 000000 falls to the success text.
		if (errorCode.equals("000003")) {
			resultDesc = "创建文件失败";
		} else if (errorCode.equals("000005")) {
			resultDesc = "数据格式错误";
		} else if (errorCode.equals("000004")) {
			resultDesc = "读写文件错误";
		} else {
			resultDesc = "成功";
		}
		cpsResultObj.put("resultCode", errorCode);
		cpsResultObj.put("resultDesc", resultDesc);
		return cpsResultObj;
	}

	/**
	 * Returns a new object holding only the four known keys, or null. getString throws for a
	 * missing key and that is caught as null. extend1 may be empty, but the other three must not
	 * be. Ids shorter than eight characters are left-padded with zeros, so chanelid "123" becomes
	 * "00000123", while longer ids are kept as they are.
	 */
	private static JSONObject validateCpsData(JSONObject cpsData) {
		JSONObject returnDataObj = new JSONObject();
		try {
			String appid = cpsData.getString("appid");
			String chanelid = cpsData.getString("chanelid");
			String orderid = cpsData.getString("orderid");
			String extend1 = cpsData.getString("extend1");
			if (appid == null || chanelid == null || orderid == null
					|| extend1 == null || appid.equals("") || chanelid.equals("")
					|| orderid.equals("")) {
				return null;
			}
			while (chanelid.length() < 8) {
				chanelid = "0" + chanelid;
			}
			while (orderid.length() < 8) {
				orderid = "0" + orderid;
			}
			returnDataObj.put("appid", appid);
			returnDataObj.put("chanelid", chanelid);
			returnDataObj.put("orderid", orderid);
			returnDataObj.put("extend1", extend1);
		} catch (Exception e) {
			e.printStackTrace();
			returnDataObj = null;
		}
		return returnDataObj;
	}

	/**
	 * Key for both decrypting and encrypting the record file; changing it leaves existing files
	 * undecryptable by this code.
	 */
	private static final String CPS_KEY = "PLACEHOLDER_KEY_";

}
