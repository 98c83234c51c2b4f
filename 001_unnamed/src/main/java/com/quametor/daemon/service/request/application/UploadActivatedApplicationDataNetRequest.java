package com.quametor.daemon.service.request.application;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import unnamed.HostSetting;
import unnamed.Request2;
import unnamed.RequestParam2;
import unnamed.ResultXmlParser;

/** Reports that a received application was opened: its record's fields posted to <path>/uploadActivatedRecord.jsp. */
public class UploadActivatedApplicationDataNetRequest {
	private final Request2 request;

	public UploadActivatedApplicationDataNetRequest(Request2 request) {
		this.request = request;
	}

	public Object uploadActivatedRecord() {
		return post(request, "uploadActivatedRecord.jsp");
	}

	/** Posts the fields as a form; the parsed reply, or null when the upload fails. */
	static ResultXmlParser post(Request2 request, String endpoint) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Object o : request.values) {
				RequestParam2 p = (RequestParam2) o;
				body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(p.name, "UTF-8"))
						.append('=').append(URLEncoder.encode(p.value, "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(HostSetting.url(request.path + "/" + endpoint)).openConnection();
			conn.setDoOutput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(body.toString().getBytes("UTF-8"));
			os.close();
			return new ResultXmlParser(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
