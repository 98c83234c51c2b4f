/*
 * Base for the app's servlets: at init it copies four servlet-context attributes into public
 * fields, which subclasses read on every request.
 */
package com.talletia.modp.flashtransfer.server.servlet;

import android.content.ContentResolver;
import android.content.Context;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Web服务基类，提供基本信息的获取
 * 
 */
public class BaseServlet extends HttpServlet {
    private static final long serialVersionUID = 5621742260670910284L;
    public ContentResolver resolver = null;
    /**
     * Subclasses use this to send broadcasts and reach the PackageManager; it stays null if the
     * attribute is absent.
     */
    public Context androidContext = null;
    /**
     * WebLog.write compares this with "true" to decide whether to log.
     */
    public String debug = null;
    public String logSaveDir = null;

    /*
     * 在servlet生命容器开始时获取指定的属性对象，供子类使用
     * 
     * @param config
     * 
     * @throws ServletException
     * 
     * @see
     * javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // Each attribute is cast directly, so a value of another type fails init with a
        // ClassCastException, while a missing one leaves its field null.
        resolver = (ContentResolver) config.getServletContext().getAttribute(
                "org.mortbay.ijetty.contentResolver");
        androidContext = (Context) config.getServletContext().getAttribute(
                "org.mortbay.ijetty.context");
        debug = (String) config.getServletContext().getAttribute(
                "com.talletia.modp.flashtransfer.log.open");
        logSaveDir = (String) config.getServletContext().getAttribute(
                "com.talletia.modp.flashtransfer.log.savedir");
    }
}
