package com.quametor.daemon.service.request.application;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import org.json.JSONArray;

import unnamed.AppContext;
import unnamed.AppManager;
import java.net.Socket;

/**
 * app/runappswithinterval?interval=ms: receives a JSON array of package names and starts them one
 * after another, interval apart (3 s unless given), then goes back to the home screen.
 */
public class RunApplicationRequest extends ReceiveRequest {
	private long interval;
	private String packages;

	public RunApplicationRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
		String value = requestUri.getQueryParameter("interval");
		interval = value == null ? 3000 : Long.parseLong(value);
	}

	@Override
	public void receive() {
		packages = readStringFromSocketStream();
	}

	@Override
	public void excuteRequest() {
		AppManager manager = new AppManager(AppContext.getContext());
		try {
			JSONArray names = new JSONArray(packages);
			for (int i = 0; i < names.length(); i++) {
				manager.launchApp(names.getString(i));
				Thread.sleep(interval);
			}
			manager.goHome();
		} catch (Exception e) {
			e.printStackTrace();
			setProcessResultcode(PROCESS_RESULT_FAILED);
		}
	}
}
