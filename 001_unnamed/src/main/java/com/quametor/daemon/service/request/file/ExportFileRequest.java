/*
 * Sends one file from external storage to the client. excuteRequest resolves the filepath
 * parameter against the storage root and keeps the file only if its canonical path lies inside
 * that root. send then streams it as DATATYPE_BYTE, or writes null when nothing was kept, the file
 * does not exist or opening fails.
 */
package com.quametor.daemon.service.request.file;

import android.net.Uri;
import android.os.Environment;

import com.quametor.daemon.service.request.SendRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 发送文件
 * 
 */
public class ExportFileRequest extends SendRequest {

	private static final String PARAMETER_FILEPATH = "filepath";

	private File toExport;

	private String filePath;

	public ExportFileRequest(Socket clientSocket, Uri requestUri) {
		super(clientSocket, requestUri);
	}

	@Override
	public void getParameter() {
		filePath = requestUri.getQueryParameter(PARAMETER_FILEPATH);

	}

	@Override
	public void excuteRequest() {

		if (filePath != null && !filePath.equals("")) {

			File base = Environment.getExternalStorageDirectory();
			File target = new File(base.getPath()
					+ File.separator + filePath);
			if (isInsideBase(base, target)) {
				toExport = target;
			}
		}
	}

	private static boolean isInsideBase(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			// The trailing separator makes the prefix test match whole directory names. With root
			// /sdcard, the path /sdcard2/x passes a plain startsWith but fails against /sdcard/. A
			// failure to canonicalize counts as outside.
			String prefix = basePath.endsWith(File.separator) ? basePath
					: basePath + File.separator;
			return target.getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/*
	 * 发送文件
	 */
	@Override
	public void send() {
		try { 
			if (toExport != null && toExport.exists()) {

				writeBytesToSocketStream(new FileInputStream(toExport),
						DATATYPE_BYTE);
			} else {
				writeBytesToSocketStream(null);
			}
		} catch (Exception ex) {
			writeBytesToSocketStream(null);
			ex.printStackTrace();
		}
	}


}
