/*
 * Appends timestamped lines to rolling traffic log files under DEMOBOX/log/traflog/ on external
 * storage. Nothing is logged unless enabled is set to true.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrafficLog {
	
	private static String logDir=null;
	public static boolean enabled = false;
	public static void log(String message){
		if(enabled){
			if(logDir == null){
				// The directory path is worked out on first use and then cached.
				logDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/DEMOBOX/log/traflog/";
			}
			writeLine(message, logDir);
		}
	}
	
	/**写日志*/
	private static void writeLine(String info,String path){
		FileOutputStream fos =null;
		try{
			
			// Nothing is written while external storage is not mounted.
			if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				return;
			}
			File fileDir = new File(path);
			if(!fileDir.exists())
				fileDir.mkdirs();
			String fileName = path+"traflog"+1+".txt";
			File file = new File(fileName);
			long fileLength = file.length();
			int number = 1;
			// Picks the first traflog<n>.txt of at most 20480 bytes. A missing file has length 0,
			// so the search stops there. Example: traflog1 at 25 KB and traflog2 at 10 KB sends
			// the line to traflog2.
			while(fileLength > 20*1024){
				number = number+1;
				fileName = path+"traflog"+number+".txt";
				file = new File(fileName);
				fileLength = file.length();
			}
			if(!file.exists()){
				file.createNewFile();
			}
			
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String now = df.format(new Date());
			String out = now+"   "+info+"\r\n";
			// The message "*" writes two blank lines in place of a timestamped line.
			if("*".equals(info)){
				out = "\r\n\r\n";
			}
			
			fos = new FileOutputStream(file, true);
			fos.write(out.getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Closing in finally releases the file even when the write fails.
			try{if(fos != null)fos.close();}catch(IOException e){e.printStackTrace();}
		}
	}

}
