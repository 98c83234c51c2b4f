package com.talletia.modp.flashtransfer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talletia.modp.flashtransfer.Constants;
import com.talletia.modp.flashtransfer.ijetty.IJetty;
import com.talletia.modp.flashtransfer.log.TransferLog;
import com.talletia.modp.flashtransfer.server.servlet.AppInstallInfoServlet;
import com.talletia.modp.flashtransfer.server.servlet.AppTransferResultServlet;
import com.talletia.modp.flashtransfer.server.servlet.AppinfoServlet;
import com.talletia.modp.flashtransfer.server.servlet.CustomDownloadServlet;
import com.talletia.modp.flashtransfer.server.servlet.CustomInfoServlet;
import com.talletia.modp.flashtransfer.server.servlet.DownloadServlet;
import com.talletia.modp.flashtransfer.server.servlet.HelloWorldServlet;
import com.talletia.modp.flashtransfer.server.servlet.UserinfoServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

import unnamed.HostSetting;

/**
 * The transfer server of each phone: embedded Jetty on IJetty's port with the context /valronor
 * and its servlets. A start with another port restarts it; it stops with the service.
 */
public class IJettyService extends Service {

    private Server server;
    private int port;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (server == null || port != IJetty.getPort()) {
            stopServer();
            startServer();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopServer();
        super.onDestroy();
    }

    private void startServer() {
        port = IJetty.getPort();
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        // Every interface on a phone; a run on this machine binds the host setting's address.
        connector.setHost(HostSetting.host(null));
        connector.setPort(port);
        server.addConnector(connector);

        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/" + Constants.WEB_CONTEXT);
        context.setAttribute("org.mortbay.ijetty.context", getApplicationContext());
        context.setAttribute("org.mortbay.ijetty.contentResolver", getContentResolver());
        context.setAttribute("com.talletia.modp.flashtransfer.log.open", String.valueOf(TransferLog.isOpenLog()));
        context.setAttribute("com.talletia.modp.flashtransfer.log.savedir", TransferLog.getStoragePath(false));
        context.addServlet(UserinfoServlet.class, "/userinfo");
        context.addServlet(AppinfoServlet.class, "/appinfo");
        context.addServlet(CustomInfoServlet.class, "/custominfo");
        context.addServlet(DownloadServlet.class, "/download");
        context.addServlet(CustomDownloadServlet.class, "/customdownload");
        context.addServlet(AppTransferResultServlet.class, "/sendresult");
        context.addServlet(AppInstallInfoServlet.class, "/appinstallinfo");
        context.addServlet(HelloWorldServlet.class, "/helloworld");
        server.setHandler(context);
        try {
            server.start();
            TransferLog.info(TransferLog.LOG_TAG, "IJettyService started on port " + port);
        } catch (Exception e) {
            TransferLog.error(TransferLog.LOG_TAG, "IJettyService start Exception:" + e);
            stopServer();
        }
    }

    private void stopServer() {
        if (server == null)
            return;
        try {
            server.stop();
        } catch (Exception e) {
            TransferLog.error(TransferLog.LOG_TAG, "IJettyService stop Exception:" + e);
        }
        server = null;
    }
}
