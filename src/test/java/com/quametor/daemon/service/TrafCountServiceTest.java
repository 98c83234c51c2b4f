package com.quametor.daemon.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.quametor.daemon.notify.TrafCountEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import stubs.ActivationUploads;
import stubs.AppServer;
import stubs.TrafficStatsStandIn;
import unnamed.AppContext;
import unnamed.AppDataStore;

/** Traffic accounting: a network change restarts the counter, which saves each received app's bytes and uploads them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrafficStatsStandIn.class)
public class TrafCountServiceTest {
	private static final String RECORD = "{\"package\":\"com.example.game\",\"path\":\"http://store.example/interface/ynstore/user\","
			+ "\"header\":{\"imei\":\"860000000000001\"},\"value\":{\"appname\":\"Game\"}}";

	@Test
	public void countedTrafficIsSavedOnStopAndUploadedOnTheNextStart() throws Exception {
		AppServer.start();
		ActivationUploads.RECEIVED.clear();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		game.applicationInfo.uid = 10050;
		Shadows.shadowOf(app.getPackageManager()).installPackage(game);
		AppContext.setContext(app);
		AppDataStore.saveReceivedContent("com.example.game", RECORD, app);

		new TrafCountEngine().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(TrafCountService.class.getName(),
				Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
		TrafficStatsStandIn.set(10050, 800, 200);
		ServiceController<TrafCountService> counter = Robolectric.buildService(TrafCountService.class).create();
		TrafficStatsStandIn.set(10050, 2300, 700);
		counter.destroy();
		assertEquals(1, AppDataStore.listTrafficRecords(app).size());

		Robolectric.buildService(TrafCountService.class).create();
		for (int i = 0; i < 100 && !AppDataStore.listTrafficRecords(app).isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertEquals(0, AppDataStore.listTrafficRecords(app).size());
		String upload = ActivationUploads.RECEIVED.get(0);
		assertTrue(upload, upload.startsWith("uploadTrafData.jsp?icode=0&mobileflow=")
				&& upload.contains("&totalflow=2000&flowtime=") && upload.contains("imei=860000000000001&appname=Game"));
	}
}
