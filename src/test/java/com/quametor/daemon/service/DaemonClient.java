package com.quametor.daemon.service;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import stubs.ProviderStandIn;
import unnamed.ConnectionServer;

/** The computer program's side of the daemon protocol on loopback, for the daemon's tests. */
class DaemonClient implements AutoCloseable {
	static final String BASE = "quametor://com.quametor.daemon/";

	/** One answer: the 20-byte header's fields, then the payload. */
	static class Answer {
		int sdk, code, messageLength, length, type;
		byte[] data;

		String text() {
			return new String(data, StandardCharsets.UTF_8);
		}
	}

	final Socket socket;
	final DataInputStream in;
	final OutputStream out;

	/** Registers the provider stand-ins and starts GuardService on a free port, as Android would. */
	static ServiceController<GuardService> startDaemon() throws IOException {
		ProviderStandIn.registerAll();
		ServerSocket probe = new ServerSocket(0);
		System.setProperty(ConnectionServer.PORT_PROPERTY, String.valueOf(probe.getLocalPort()));
		probe.close();
		return Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
	}

	DaemonClient() throws IOException {
		socket = new Socket("127.0.0.1", ConnectionServer.port());
		socket.setSoTimeout(10000);
		in = new DataInputStream(socket.getInputStream());
		out = socket.getOutputStream();
	}

	DaemonClient frame(String name, byte[] payload) throws IOException {
		byte[] head = new byte[20];
		byte[] n = name.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(n, 0, head, 0, Math.min(16, n.length));
		ByteBuffer.wrap(head, 16, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(payload.length);
		out.write(head);
		out.write(payload);
		out.flush();
		return this;
	}

	DaemonClient request(String path) throws IOException {
		return frame("request", (BASE + path).getBytes(StandardCharsets.UTF_8));
	}

	DaemonClient send(String name, String text) throws IOException {
		return frame(name, text.getBytes(StandardCharsets.UTF_8));
	}

	Answer answer() throws IOException {
		byte[] head = new byte[20];
		in.readFully(head);
		ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
		Answer a = new Answer();
		a.sdk = b.getInt();
		a.code = b.getInt();
		a.messageLength = b.getInt();
		a.length = b.getInt();
		a.type = b.getInt();
		a.data = new byte[a.length];
		in.readFully(a.data);
		return a;
	}

	/** Lets the main thread deliver what the daemon posted (broadcasts) until the condition holds. */
	static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	public void close() throws IOException {
		socket.close();
	}
}
