/*
 * Receives a file from the client into external storage and replies with a file listing. receive
 * resolves the filepath parameter against the storage root and saves the socket data there only if
 * the canonical path lies inside that root. excuteRequest then sends FilesWriter XML of the list
 * that FileListReader reads at that path, or null on failure. excuteResult sends nothing more.
 */
package com.quametor.daemon.service.request.file;

import android.net.Uri;
import android.os.Environment;

import com.quametor.daemon.service.request.ReceiveRequest;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

import unnamed.FileListReader;
import unnamed.FilesWriter;
import unnamed.StringUtils;

/**
 * 接收文件
 * 
 */
public class ImportFileRequest extends ReceiveRequest {

	private static final String PARAMETER_FILEPATH = "filepath";

	private String filePath;

	private boolean recieveSuccess;

	public ImportFileRequest(Socket clientSocket, Uri requestUri) {
		super(clientSocket, requestUri);
	}

	@Override
	public void getParameter() {
		filePath = requestUri.getQueryParameter(PARAMETER_FILEPATH);
	}

	@Override
	public void receive() {
		// recieveSuccess stays false for a null, empty or outside path, so excuteRequest answers
		// with null.
		if (filePath != null && !filePath.equals("")) {
			File base = Environment.getExternalStorageDirectory();
			String target = base.getPath() + File.separator + filePath;
			if (isInsideBase(base, new File(target))) {
				recieveSuccess = readFileFromSocketStream(target);
			}
		}
	}

	private static boolean isInsideBase(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			// The trailing separator keeps a sibling such as /sdcard2 from matching the root
			// /sdcard. An IOException counts as outside the root.
			String prefix = basePath.endsWith(File.separator) ? basePath
					: basePath + File.separator;
			return target.getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void excuteRequest() {

		if (recieveSuccess) {
			FileListReader filereader = new FileListReader();
			String xmlstring = FilesWriter.filesToXml(filereader
					.readFileAsList(Environment.getExternalStorageDirectory()
							.getPath()
							+ File.separator + filePath));
			writeBytesToSocketStream(StringUtils.toInputStream(xmlstring),
					DATATYPE_TEXT);
		} else {
			writeBytesToSocketStream(null, DATATYPE_TEXT);
		}

	}

	@Override
	public void excuteResult() {
		// answered by excuteRequest or its callback
	}
}
