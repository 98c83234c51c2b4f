/*
 * Static logger that sends each message to Android logcat or appends it to text files on external
 * storage. Two shared flags decide: with openLog false every call does nothing; with saveToFile
 * true messages go only to files. In file mode, error and saveErrorLog write to the error folder
 * and name, while debug, info and warn write to the general ones. writefile picks a numbered file
 * by size, and getStoragePath turns the configured folder into a path.
 */
package com.talletia.modp.flashtransfer.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TransferLog {
	public static final String LOG_TAG = "FLASH_TRANSFER";
	private static boolean openLog = true ;     //是否打开log,
	/**
	 * True means file output replaces logcat output; there is no mode that does both.
	 */
	private static boolean saveToFile = true; //是否将log保存到文件,如果为true则不会通过logcat获取到相关log
	private static final String FILENAME = "FlashTransfer_CLog"; //保存log的文件的生成格式(如果为错误log 则用异常配置的文件名)
	private static String saveDir = "flashTransferLog"; //保存log的目录(sdcard下)
	/**
	 * A value starting with "/" is an absolute path; any other value is relative to external
	 * storage (see getStoragePath).
	 */
	public static String errorLogDir ="flashTransferLog";
	public static String errorLogName="flashTransferError";
	public static void debug(String tag,String mess){
		if(openLog){
			if(saveToFile){
				writefile(mess,false);
			}else{
				Log.d(tag, mess);
			}
		}
	}
	/**
	 * Behaves the same as saveErrorLog: in file mode both append to the error log file.
	 */
	public static void error(String tag,String mess){
		if(openLog){
			if(saveToFile){
				writefile(mess,true);
			}else{
				Log.e(tag, mess);
			}
		}
	}
	public static void info(String tag,String mess){
		if(openLog){
			if(saveToFile){
				writefile(mess,false);
			}else{
				Log.i(tag, mess);
			}
		}
	}
	public static void warn(String tag,String mess){
		if(openLog){
			if(saveToFile){
				writefile(mess,false);
			}else{
				Log.w(tag, mess);
			}
		}
	}
	
	/*
	 * 保存错误log
	 */
	public static void saveErrorLog(String tag,String mess){
		 if(openLog){
			 if(saveToFile){
				 writefile(mess,true);
			 }else{
				 Log.e(tag, mess);
			 }
		 }
	}
	/*
	 * 真正的log保存
	 */
	private static void writefile(String log,boolean isEx){
		// 判断是否挂载了SD卡
		 FileOutputStream fos= null;
		    try{
		        // When external storage is not mounted, the message is dropped silently.
		        if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
		            return ;
		        }
		     
		        String pathname = getStoragePath(isEx);
		        
		        File file = new File(pathname);
		        if(!file.exists()){
		            file.mkdirs(); // 创建目录
		        }
		        
		        int num = 1; // 代表日志的文件的版本号
		         
		        // getStoragePath always returns a path ending in "/", so plain concatenation
		        // works. For example, the first error file is named flashTransferError1.txt.
		        String name = pathname+(isEx?errorLogName:FILENAME)+num + ".txt"; // 日志文件的绝对路径
		     
		        file = new File(name);  // 日志文件

		        long length = file.length();
		        
		        //文件大于20K 创建新的log文件
		        while(length>20*1024){
		        	num++;
		        	name = pathname+(isEx?errorLogName:FILENAME)+num + ".txt"; // 日志文件的绝对路径
		     
				    file = new File(name);  // 日志文件
				    length = file.length();
		        }
		        
		         
		        if(!file.exists()){
		            file.createNewFile(); // 创建文件
		        }
		     
		        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		        Date date = new Date();
		        String times = sdf.format(date);
		             
		        // Each line is a timestamp, three spaces, the message, then CRLF.
		        String newLogInfo = times+"   "+log+"\r\n"; //写入日志文件的新内容,("\r\n"指的是换行的意思)
		        fos = new FileOutputStream(file,true); // 获取文件的输出流对象(可以追加内容)
		        fos.write(newLogInfo.getBytes("utf-8")); // 向文件中写内容(必须将数据装换成字节数组才可以将log日志写入到文件中)
		     
		    }catch(Exception e){
		        // Exceptions are printed and swallowed, so a failed write never reaches the
		        // caller.
		        e.printStackTrace();
		    }finally{
		        if(fos!=null){
		         
		            try {
		                fos.close(); //关闭输出流
		            } catch (IOException e) {
		                e.printStackTrace();
		            }
		        }
		    }
	}
	/**
	 * 获取日志文件保存的路径
	 * @param isExe 是否是普通异常情况下保存的log
	 */
	public static String getStoragePath(boolean isExe) {  
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();  
		String strDir = isExe? errorLogDir:saveDir;
	    // Three cases. A null or empty setting falls back to flashTransferLog under external
	    // storage. A leading "/" is used as is, with a trailing "/" added. Anything else is joined
	    // to external storage. For example, "logs/err" becomes <external>/logs/err/.
	    if( strDir == null || "".equals(strDir)) {  
	    	path = path +"/"+ "flashTransferLog" +"/";  
	    }  
	    else if(strDir.startsWith("/")) {  
	    	if(strDir.length()!=1 && !strDir.endsWith("/")) {  
	    		strDir = strDir + "/";  
	        }  
	    	path = strDir;  
	    }  
	    else {  
	    	path = path + "/" + strDir;  
	        if( !path.endsWith("/") ) {  
	        	path = path + "/";  
	        }
		}  
		return path; 
	}

	public static boolean isOpenLog() {
		return openLog;
	}

	public static boolean isSaveToFile() {
		return saveToFile;
	}

	public static void setOpenLog(boolean openLog) {
		// Setting false turns debug, info, warn, error and saveErrorLog into no-ops.
		TransferLog.openLog = openLog;
	}

	public static void setSaveToFile(boolean saveToFile) {
		TransferLog.saveToFile = saveToFile;
	}
	public static void setSaveDir(String saveDir) {
		TransferLog.saveDir = saveDir;
	}
	
	
	
}
