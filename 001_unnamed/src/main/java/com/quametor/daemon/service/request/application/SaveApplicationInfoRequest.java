package com.quametor.daemon.service.request.application;

import android.content.Intent;
import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import org.json.JSONObject;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContext;
import unnamed.AppDataStore;

/**
 * app/saveapplicationinfo: the OTG sender's record of an application it installed here. The record
 * is stored under its "package", listed for the receive screen and announced to it.
 */
public class SaveApplicationInfoRequest extends ReceiveRequest {
	public static List mInfoList;
	private String content;

	public SaveApplicationInfoRequest(Socket socket, Uri uri) {
		super(socket, uri);
	}

	@Override
	public void getParameter() {
	}

	@Override
	public void receive() {
		content = readStringFromSocketStream();
	}

	@Override
	public void excuteRequest() {
		try {
			String pkg = new JSONObject(content).getString("package");
			AppDataStore.saveReceivedContent(pkg, content, AppContext.getContext());
			Map map = new HashMap();
			map.put("packageName", pkg);
			map.put("content", content);
			synchronized (SaveApplicationInfoRequest.class) {
				if (mInfoList == null) {
					mInfoList = new ArrayList();
				}
				mInfoList.add(map);
			}
			AppContext.getContext().sendBroadcast(new Intent("com.telnolia.and.quametor.otgrecfilter")
					.putExtra("packageName", pkg).putExtra("content", content));
		} catch (Exception e) {
			e.printStackTrace();
			setProcessResultcode(PROCESS_RESULT_FAILED);
		}
	}
}
