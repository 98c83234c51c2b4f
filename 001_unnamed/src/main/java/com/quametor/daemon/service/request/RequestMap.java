package com.quametor.daemon.service.request;

/** One row of the daemon's command table: the URI's group and command, and the request class. */
public class RequestMap {
	private final String className;
	private final String methodName;
	private final Class requestClass;

	public RequestMap(String className, String methodName, Class requestClass) {
		this.className = className;
		this.methodName = methodName;
		this.requestClass = requestClass;
	}

	public String getClassName() {
		return className;
	}

	public String getMethodName() {
		return methodName;
	}

	public Class getRequestClass() {
		return requestClass;
	}
}
