package com.quametor.daemon.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ConfigItem;
import unnamed.ConfigReader;

public class MoveFilesManagerActivity extends Activity {
	private static final String tmpDirPath;
	private ConfigReader moveTask;
	static{
		tmpDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "TMP" + File.separatorChar;
	}
	public static String getTmpDirPath() {
		return tmpDirPath;
	}
	public static List parseMoveList(MoveFilesManagerActivity moveFilesManagerActivity, String s) {
		return moveFilesManagerActivity.parseMoveList(s);
	}
	private List parseMoveList(String data) {
		List list = new ArrayList();
		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				ConfigItem item = new ConfigItem(this,null);
				item.sourcePath = obj.getString("SourcePath");
				item.desPath = obj.getString("DesPath");
				list.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	public static void moveFile(MoveFilesManagerActivity moveFilesManagerActivity, ConfigItem item) {
		moveFilesManagerActivity.moveFile(item);		
	}
	private void moveFile(ConfigItem item) {
			File file = new File(item.sourcePath);
			File desFile = new File(item.desPath);
			String desDir = item.desPath.substring(0, item.desPath.lastIndexOf(File.separatorChar));
			new File(desDir).mkdirs();
			file.renameTo(desFile);
	}
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		layoutParams.alpha = 0.0f;
		window.setAttributes(layoutParams);
		moveTask = new ConfigReader(this,null);
		new Thread(moveTask).start();
		this.finish();
	}
}
