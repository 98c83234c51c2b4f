/*
 * Appends operation-status records to opstatus.txt in the app's private files directory. Each
 * record holds the caller's name=value fields, then shared fields taken from RunningConfig, the
 * ServerTime clock, the device IMEI and the SDK version. All fields are joined by "<|>" and the
 * record ends with "<$>". Fields whose value is null or empty are left out. writeOpStatus is
 * synchronized, so records written through this class do not interleave.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OpStatusLog {
	
	
	private static void appendCommonFields(Context context,StringBuffer sb){
		// Formats in the device's default time zone.
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String assid = RunningConfig.getInstance().getAssid();
		String ab = RunningConfig.getInstance().getAb();
		String cid = RunningConfig.getInstance().getCid();
		String usnm = RunningConfig.getInstance().getLoginName();
		String localtime= df.format(new Date(ServerTime.getInstance().getCurrentTimeMillis()));
		String imei =((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String sdk = SystemUtils.getSdkVersion();
		String asid = RunningConfig.getInstance().getAsid();
		List<LogField> baseList=new ArrayList<LogField>();
		baseList.add(new LogField("asid",asid));
		baseList.add(new LogField("assid",assid));
		baseList.add(new LogField("ab",ab));
		baseList.add(new LogField("cid",cid));
		baseList.add(new LogField("usnm",usnm));
		baseList.add(new LogField("localtime", localtime));
		baseList.add(new LogField("imei",imei));
		baseList.add(new LogField("sdk",sdk));
		// product is fixed at "003", the same value WorkLogClient sends in its product header.
		baseList.add(new LogField("product", "003"));

		for(LogField field:baseList){
			if(field.value == null || "".equals(field.value)){
				continue;
			}
			// Each common field carries its own leading separator because it always follows the
			// caller's fields, e.g. a=1 then asid=7 gives "a=1<|>asid=7".
			sb.append("<|>");
			sb.append(field.name+"="+field.value);
		}
	}
	
	/**
	 * Writes on the calling thread, since it only forwards to writeOpStatus.
	 */
	public static void report(List<LogField> list, Context ctx) {
		writeOpStatus(list, ctx);
	}

	public synchronized static void writeOpStatus(List<LogField> list,Context ctx) {
		StringBuffer sb = new StringBuffer();
		for (int i=0 ; i<list.size(); i++) {
			if(list.get(i).value == null || "".equals(list.get(i).value)){
				continue;
			}
			if (i!=0) {
				sb.append("<|>");
			}
			sb.append(list.get(i).name + "=" + list.get(i).value);
		}
		
		// With a null Context the caller's fields are joined, but nothing is added or written to
		// the file.
		if (ctx != null) {
			OpStatusLog.appendCommonFields(ctx,sb);
			String entry = sb.append("<$>").toString();
			try {
				File file = new File(ctx.getFilesDir(), "opstatus.txt");
				if (!file.exists())
					file.createNewFile();
				// 实例化文件写入流,设置为追加
				FileWriter fw = new FileWriter(file, true);
				// The finally closes the writer even when the write fails. Append mode keeps
				// earlier records.
				try {
					// 写入
					fw.write(entry);
				} finally {
					// 关闭文件流
					fw.close();
				}
			} catch (Exception e) {
				// On an I/O error the trace is printed and that record is dropped.
				e.printStackTrace();
			}
		}
		
	}

}
