package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.quametor.daemon.service.GuardService;
import com.quametor.daemon.service.request.ReceiveRequest;
import com.quametor.daemon.service.request.Request;
import com.quametor.daemon.service.request.SendRequest;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The daemon's socket server. A client sends each request as a frame (16-byte ASCII name, 4-byte
 * length, the request URI quametor://com.quametor.daemon/group/cmd?query), then the request's own
 * frames; one connection may carry several requests. An unknown command closes the connection.
 */
public class ConnectionServer {
	/** The daemon port setting, shared by the daemon and its callers. */
	public static final String PORT_PROPERTY = "quametor.daemon.port";
	public static final int DEFAULT_PORT = 10086;
	public static final String ACTION_DISCONNECTED = "com.quametor.daemon.disconnected";

	private final GuardService service;
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
	private final TagLogger log = new TagLogger("ConnectionServer");
	private ServerSocket serverSocket;
	private Thread acceptThread;
	private BroadcastReceiver disconnectReceiver;

	public ConnectionServer(GuardService service) {
		this.service = service;
	}

	public static int port() {
		return Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
	}

	public void start() {
		disconnectReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				closeClients();
			}
		};
		service.registerReceiver(disconnectReceiver, new IntentFilter(ACTION_DISCONNECTED));
		try {
			serverSocket = new ServerSocket(port());
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		acceptThread = new Thread("daemon-accept") {
			public void run() {
				acceptLoop();
			}
		};
		acceptThread.start();
	}

	public void stop() {
		service.unregisterReceiver(disconnectReceiver);
		try {
			if (serverSocket != null) {
				serverSocket.close();
				// the socket is let go once the accepting thread has left accept()
				acceptThread.join(2000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeClients();
	}

	/** Wi-Fi dropped: the clients' connections are gone, so they are closed here too. */
	public void onWifiDisconnected() {
		closeClients();
	}

	private void closeClients() {
		for (Socket s : clients) {
			try {
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		clients.clear();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket client = serverSocket.accept();
				clients.add(client);
				new Thread("daemon-client") {
					public void run() {
						serve(client);
					}
				}.start();
			} catch (IOException e) {
				log.log("server closed: " + e);
			}
		}
	}

	private void serve(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			while (true) {
				Uri uri = Uri.parse(readFrame(in));
				List<String> segments = uri.getPathSegments();
				Request r = segments.size() < 2 ? null
						: Request.dispatchRequest(segments.get(0), segments.get(1), client, uri);
				if (r == null) {
					log.log("unknown request: " + uri);
					break;
				}
				r.getParameter();
				if (r instanceof ReceiveRequest) {
					((ReceiveRequest) r).receive();
					r.excuteRequest();
				} else {
					r.excuteRequest();
					((SendRequest) r).send();
				}
				r.excuteResult();
			}
		} catch (EOFException e) {
			// the client closed the connection
		} catch (IOException e) {
			log.log("client: " + e);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		try {
			client.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		clients.remove(client);
	}

	private static String readFrame(DataInputStream in) throws IOException {
		byte[] name = new byte[16];
		in.readFully(name);
		byte[] length = new byte[4];
		in.readFully(length);
		byte[] text = new byte[StringUtils.bytesToInt(length)];
		in.readFully(text);
		return new String(text, StandardCharsets.UTF_8);
	}
}
