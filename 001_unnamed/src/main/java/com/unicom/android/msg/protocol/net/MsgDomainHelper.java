/*
 * Keeps a main and an assistant domain for one key in a MsgSharedStore file named
 * msg_domainhelper, stored under the key plus _main and _assistant, so with key push the main
 * domain sits under push_main. Construction always writes both entries, so whatever was stored
 * earlier for that key is overwritten.
 */
package com.unicom.android.msg.protocol.net;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.android.msg.protocol.utils.MsgSharedStore;

public class MsgDomainHelper {
	
	private Context mContext;
	private String mkey=null;
	private String mMainDomain=null;
	private String mAssistantDomain=null;
	private MsgSharedStore sharedStore=null;
	private String mStoreFileName="msg_domainhelper";
	private String mMainKey="_main";
	private String mAssKey="_assistant";

	public MsgDomainHelper(Context context, String key, String mainDomain,
			String assistantDomain) {
		mContext=context;
		mkey=key;
		mMainDomain=mainDomain;
		mAssistantDomain=assistantDomain;
		if(sharedStore==null){
			sharedStore=new MsgSharedStore(context, mStoreFileName);
		}
		initDomain();
	}
	private void initDomain(){
		saveMainDomain(mMainDomain);
		// An empty or null assistant falls back to the main domain, so both entries then hold the
		// same value.
		if(TextUtils.isEmpty(mAssistantDomain)){
			saveAssistantDomain(mMainDomain);
		}else{
			saveAssistantDomain(mAssistantDomain);
		}
	}
	public void exchangeDomain(){
		// Reads the main value first so it survives being overwritten by the assistant value; the
		// two writes commit separately.
		String temp=getMainDomain();
		saveMainDomain(getAssistantDomain());
		saveAssistantDomain(temp);
	}
	public String getAssistantDomain(){
		// Getters return null when key or context is null, while the save methods throw
		// IllegalStateException in that case; the constructor reaches a save, so it throws too.
		return (mkey!=null&&mContext!=null)?sharedStore.getString(mkey+mAssKey, null):null;
	}
	public String getMainDomain(){
		return (mkey!=null&&mContext!=null)?sharedStore.getString(mkey+mMainKey, null):null;
	}
	public void saveAssistantDomain(String domain){
		if(null!=mkey&&null!=mContext)
		{
		  sharedStore.putString(mkey+mAssKey, domain);
		  sharedStore.commit();return;
		}
		throw new IllegalStateException(
			"Cannot saveAssistantDomain : the value of key is nil.");
	}

	public void saveMainDomain(String domain){
		if(null!=mkey&&null!=mContext)
		{
			sharedStore.putString(mkey+mMainKey, domain);	
			sharedStore.commit();return;
		}
		throw new IllegalStateException(
		"Cannot saveMainDomain : the value of key is nil.");
		
	}
	
}
