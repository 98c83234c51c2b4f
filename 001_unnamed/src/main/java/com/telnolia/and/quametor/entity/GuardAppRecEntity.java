/*
 * Serializable holder for a package name, three maps and a path, reached through getters and
 * setters. Each setter stores the reference it is given, so later changes to the caller's map show
 * through. header and value stay null until set, while cps starts as an empty HashMap.
 */
package com.telnolia.and.quametor.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GuardAppRecEntity implements Serializable {
	
	private String packageName;
	private Map cps = new HashMap();
	private Map<String, String> header;
	private Map<String, String> value;
	private String path;
	
	public Map<String, String> getHeader(){
	    return header;
	}
	
	public String getPkgName(){
		return packageName;
	}
	
	public Map<String, String> getValue(){
		return value;
	}
	 
	public void setCps(Map cps){
	    this.cps=cps;
	}
	 
	public void setHeader(Map header){
	    this.header=header;
	}
	
	public void setPath(String path){
		this.path = path;
	}
	
	public void setPkgName(String packageName){
		this.packageName=packageName;
	}
	
	public void setValue(Map value){
	    this.value=value;
	}

}
