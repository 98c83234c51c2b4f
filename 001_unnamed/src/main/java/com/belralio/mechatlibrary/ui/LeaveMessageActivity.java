package com.belralio.mechatlibrary.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LeaveMessageCloseListener;
import unnamed.LeaveMessageSubmitListener;
import unnamed.LogUtils;
import unnamed.ResourceUtil;

public class LeaveMessageActivity extends Activity {
    private SharedPreferences preferences;
    private EditText inputContentEdit;
    private EditText inputContactEdit;
    private Button confirmButton;
    private View backView;
    
    private String contactType = "QQ";

	private String getMechatCookie() {
		return preferences.getString("mechat_cookie", null);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getResourceId(this, "layout", "mc_leave_message_activity"));
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        
        inputContentEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "inputContentEv"));
        inputContactEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "inputContactEv"));
        confirmButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "confirmBtn"));
        confirmButton.setOnClickListener(new LeaveMessageSubmitListener(this));
        backView = findViewById(ResourceUtil.getResourceId(this, "id", "chat_back"));
        backView.setOnClickListener(new LeaveMessageCloseListener(this));
    }
    
    public static boolean isCellphone(String str) {
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		p = Pattern.compile("1[0-9]{10}");// 验证手机号

		m = p.matcher(str);
		b = m.matches();
		LogUtils.log("LeaveMessageActivity","isCellphone = " + b);
		return b;
	}

	public static boolean isEmail(String str) {
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		boolean b = Pattern.compile(regex).matcher(str).matches();
		LogUtils.log("LeaveMessageActivity","isEmail = " + b);
		return b;
	}

	public static boolean isQQ(String str) {
		String regex = "[0-9]*";
		boolean b = Pattern.compile(regex).matcher(str).matches();
		LogUtils.log("LeaveMessageActivity","isQQ = " + b );
		return b;
	}
	
	private boolean checkContactInput() {
		if (inputContactEdit.getText() == null
				|| inputContactEdit.getText().toString().trim()
						.equals("")) {
			Toast.makeText(this, "请输入正确的联系方式", Toast.LENGTH_SHORT).show();
			return false;
		}
		LogUtils.log("LeaveMessageActivity","inputContactEv = -" +  inputContactEdit.getText().toString() + "-");
		String contact = inputContactEdit.getText().toString();
		if (isCellphone(contact)) {
			contactType = "tel";
		} else if (isEmail(contact)) {
			contactType = "email";
		} else if (isQQ(contact)) {
			contactType = "QQ";
		} else {
			Toast.makeText(this, "请输入正确的联系方式", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	private boolean isContentValid() {
		if (inputContentEdit.getText() == null || inputContentEdit.getText().toString().trim().equals("")) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}
	
	// provide following methods for inner class to access private members of external class
	public static EditText getInputContentEdit(LeaveMessageActivity leaveMsgAct) {
		return leaveMsgAct.inputContentEdit;
	}
	
	public static EditText getInputContactEdit(LeaveMessageActivity leaveMsgAct) {
		return leaveMsgAct.inputContactEdit;
	}
	
	public static boolean checkContactInput(LeaveMessageActivity leaveMsgAct) {
		return leaveMsgAct.checkContactInput();
	}
	
	public static boolean isContentValid(LeaveMessageActivity leaveMsgAct) {
		return leaveMsgAct.isContentValid();
	}
	
	public static String getMechatCookie(LeaveMessageActivity leaveMsgAct) {
		return leaveMsgAct.getMechatCookie();
	}
	
	public static String getContactType(LeaveMessageActivity leaveMsgAct) {
		return leaveMsgAct.contactType;
	}
}
