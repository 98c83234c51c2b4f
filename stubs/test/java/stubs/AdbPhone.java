package stubs;

import com.uniread.droider.adb.usb.UsbHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the second phone on the OTG cable: its adbd on a loopback socket (free port) in place of the
 * USB cable. It sets {@code quametor.usb.device} so that the stand-in UsbHelper finds it. It speaks ADB
 * (CNXN, OPEN/OKAY/WRTE/CLSE) and serves "shell:" (getprop, echo, pm install, rm, am start/startservice),
 * "sync:" (STAT, RECV, SEND, QUIT) and "tcp:<port>" (relayed to that port on this machine), all from its
 * state in memory: properties, environment, files and installed packages. A test puts in the state it needs.
 */
public final class AdbPhone implements Closeable {
	private static final int OKAY = 0x59414b4f, WRTE = 0x45545257, CLSE = 0x45534c43, OPEN = 0x4e45504f, CNXN = 0x4e584e43;
	private static final int MAX_DATA = 4096;
	private static final Pattern MANIFEST_PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

	public final Map<String, String> properties = new TreeMap<String, String>();
	public final Map<String, String> environment = new ConcurrentHashMap<String, String>();
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/** Installed packages: name to the file they came from. */
	public final Map<String, String> packages = new ConcurrentHashMap<String, String>();
	/** Components started with "am", each with the extras given after it. */
	public final List<String> started = new CopyOnWriteArrayList<String>();

	private final ServerSocket server;
	private final Map<Integer, Stream> streams = new ConcurrentHashMap<Integer, Stream>();
	private volatile OutputStream link;
	private int lastId = 100;

	public AdbPhone(String serial, String model) throws IOException {
		properties.put("ro.product.model", model);
		properties.put("ro.product.brand", "StandIn");
		properties.put("ro.build.display.id", "STANDIN.1");
		properties.put("ro.build.version.release", "4.4.2");
		environment.put("EXTERNAL_STORAGE", "/sdcard");
		environment.put("ANDROID_DATA", "/data");
		environment.put("ANDROID_ROOT", "/system");
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty(UsbHelper.DEVICE_PROPERTY,
				serial + "@" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort());
		thread(new Runnable() {
			public void run() {
				try {
					while (true)
						serve(server.accept());
				} catch (IOException closed) {
					// unplugged
				}
			}
		});
	}

	/** Unplugs the phone. */
	@Override
	public void close() throws IOException {
		System.clearProperty(UsbHelper.DEVICE_PROPERTY);
		server.close();
		if (link != null)
			link.close();
	}

	private static void thread(Runnable run) {
		Thread thread = new Thread(run, "stand-in phone");
		thread.setDaemon(true);
		thread.start();
	}

	private void serve(Socket cable) throws IOException {
		link = cable.getOutputStream();
		DataInputStream in = new DataInputStream(cable.getInputStream());
		try {
			while (true) {
				byte[] header = new byte[24];
				in.readFully(header);
				ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
				int command = h.getInt(0), arg0 = h.getInt(4), arg1 = h.getInt(8);
				byte[] data = new byte[h.getInt(12)];
				in.readFully(data);
				if (h.getInt(20) != ~command)
					break;
				packet(command, arg0, arg1, data);
			}
		} catch (IOException unplugged) {
			// the host went away
		}
		for (Stream stream : streams.values())
			stream.input.add(new byte[0]);
		streams.clear();
		cable.close();
	}

	private void send(int command, int arg0, int arg1, byte[] data) {
		ByteBuffer packet = ByteBuffer.allocate(24 + data.length).order(ByteOrder.LITTLE_ENDIAN);
		int sum = 0;
		for (byte b : data)
			sum += b & 0xff;
		packet.putInt(command).putInt(arg0).putInt(arg1).putInt(data.length).putInt(sum).putInt(~command).put(data);
		try {
			synchronized (this) {
				link.write(packet.array());
			}
		} catch (IOException e) {
			// the host went away
		}
	}

	private void packet(int command, int arg0, int arg1, byte[] data) throws IOException {
		Stream stream = streams.get(arg1);
		if (command == CNXN) {
			String banner = "device::ro.product.model=" + properties.get("ro.product.model") + ";\0";
			send(CNXN, 0x01000000, MAX_DATA, banner.getBytes(StandardCharsets.UTF_8));
		} else if (command == OPEN) {
			open(arg0, new String(data, StandardCharsets.UTF_8).replace("\0", ""));
		} else if (command == OKAY && stream != null) {
			stream.okays.release();
		} else if (command == WRTE && stream != null) {
			stream.input.add(data);
			send(OKAY, stream.id, stream.hostId, new byte[0]);
		} else if (command == CLSE && stream != null) {
			streams.remove(arg1);
			stream.input.add(new byte[0]);
		}
	}

	private void open(int hostId, final String destination) {
		final Stream stream = new Stream(++lastId, hostId);
		if (destination.startsWith("tcp:")) {
			final Socket socket;
			try {
				socket = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(destination.substring(4)));
			} catch (IOException refused) {
				send(CLSE, 0, hostId, new byte[0]);
				return;
			}
			streams.put(stream.id, stream);
			send(OKAY, stream.id, hostId, new byte[0]);
			thread(new Runnable() {
				public void run() {
					stream.relay(socket);
				}
			});
			thread(new Runnable() {
				public void run() {
					try {
						for (byte[] data; (data = stream.input.take()).length > 0;)
							socket.getOutputStream().write(data);
						socket.close();
					} catch (Exception e) {
						stream.close();
					}
				}
			});
			return;
		}
		if (!destination.startsWith("shell:") && !destination.equals("sync:")) {
			send(CLSE, 0, hostId, new byte[0]);
			return;
		}
		streams.put(stream.id, stream);
		send(OKAY, stream.id, hostId, new byte[0]);
		thread(new Runnable() {
			public void run() {
				if (destination.equals("sync:"))
					stream.sync();
				else
					stream.write(shell(destination.substring(6).trim().split("\\s+")).getBytes(StandardCharsets.UTF_8));
				stream.close();
			}
		});
	}

	private static String path(String path) {
		return path.startsWith("./") ? path.substring(1) : path;
	}

	private String shell(String[] args) {
		StringBuilder out = new StringBuilder();
		if (args[0].equals("getprop") && args.length == 1) {
			for (Map.Entry<String, String> property : properties.entrySet())
				out.append('[').append(property.getKey()).append("]: [").append(property.getValue()).append("]\r\n");
		} else if (args[0].equals("getprop")) {
			String value = properties.get(args[1]);
			out.append(value == null ? "" : value).append("\r\n");
		} else if (args[0].equals("echo")) {
			for (int i = 1; i < args.length; i++) {
				String value = args[i].startsWith("$") ? environment.get(args[i].substring(1)) : args[i];
				out.append(i > 1 ? " " : "").append(value == null ? "" : value);
			}
			out.append("\r\n");
		} else if (args[0].equals("pm") && args.length > 2 && args[1].equals("install")) {
			out.append(install(args[args.length - 1], Arrays.asList(args).contains("-r"))).append("\r\n");
		} else if (args[0].equals("rm")) {
			String path = path(args[args.length - 1]);
			if (files.remove(path) == null && !args[1].equals("-f"))
				out.append("rm: ").append(path).append(": No such file or directory\r\n");
		} else if (args[0].equals("am") && args.length > 1) {
			int n = Arrays.asList(args).indexOf("-n");
			String component = n < 0 || n + 1 >= args.length ? "" : args[n + 1];
			if (!packages.containsKey(component.split("/")[0]))
				return "Error: Activity not started, unable to resolve Intent { cmp=" + component + " }\r\n";
			started.add(String.join(" ", Arrays.asList(args).subList(n + 1, args.length)));
			out.append(args[1].equals("startservice") ? "Starting service: " : "Starting: ").append("Intent { cmp=")
					.append(component).append(" }\r\n");
		} else {
			out.append("/system/bin/sh: ").append(args[0]).append(": not found\r\n");
		}
		return out.toString();
	}

	/** "pm install": the package name comes from the APK's AndroidManifest.xml entry. */
	private String install(String path, boolean replace) {
		byte[] apk = files.get(path(path));
		if (apk == null)
			return "Failure [INSTALL_FAILED_INVALID_URI]";
		String name = null;
		try {
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(apk));
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				Matcher manifest = MANIFEST_PACKAGE.matcher(new String(readAll(zip), StandardCharsets.UTF_8));
				if (entry.getName().equals("AndroidManifest.xml") && manifest.find())
					name = manifest.group(1);
			}
		} catch (IOException e) {
			name = null;
		}
		if (name == null)
			return "Failure [INSTALL_FAILED_INVALID_APK]";
		if (packages.containsKey(name) && !replace)
			return "Failure [INSTALL_FAILED_ALREADY_EXISTS]";
		packages.put(name, path(path));
		return "Success";
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	private final class Stream {
		final int id, hostId;
		final BlockingQueue<byte[]> input = new LinkedBlockingQueue<byte[]>();
		final Semaphore okays = new Semaphore(0);
		private byte[] pending = new byte[0];
		private boolean closed;

		Stream(int id, int hostId) {
			this.id = id;
			this.hostId = hostId;
		}

		/** Sends the bytes, each packet after the host's OKAY for the one before. */
		boolean write(byte[] data) {
			for (int at = 0; at < data.length; at += MAX_DATA) {
				send(WRTE, id, hostId, Arrays.copyOfRange(data, at, Math.min(data.length, at + MAX_DATA)));
				try {
					if (!okays.tryAcquire(5, TimeUnit.SECONDS))
						return false;
				} catch (InterruptedException e) {
					return false;
				}
			}
			return true;
		}

		synchronized void close() {
			if (!closed)
				send(CLSE, id, hostId, new byte[0]);
			closed = true;
			streams.remove(id);
		}

		void relay(Socket socket) {
			try {
				byte[] buf = new byte[MAX_DATA];
				for (int n; (n = socket.getInputStream().read(buf)) > 0;)
					write(Arrays.copyOf(buf, n));
			} catch (IOException e) {
				// the far end closed
			}
			close();
		}

		/** The next n bytes the host wrote on this stream, or null once it closed it. */
		private ByteBuffer take(int n) {
			try {
				while (pending.length < n) {
					byte[] data = input.take();
					if (data.length == 0)
						return null;
					byte[] joined = Arrays.copyOf(pending, pending.length + data.length);
					System.arraycopy(data, 0, joined, pending.length, data.length);
					pending = joined;
				}
			} catch (InterruptedException e) {
				return null;
			}
			ByteBuffer taken = ByteBuffer.wrap(Arrays.copyOf(pending, n)).order(ByteOrder.LITTLE_ENDIAN);
			pending = Arrays.copyOfRange(pending, n, pending.length);
			return taken;
		}

		private void reply(String id, int value, byte[] data) {
			ByteBuffer reply = ByteBuffer.allocate(8 + data.length).order(ByteOrder.LITTLE_ENDIAN);
			reply.put(id.getBytes(StandardCharsets.US_ASCII)).putInt(value).put(data);
			write(reply.array());
		}

		private void fail(String message) {
			byte[] text = message.getBytes(StandardCharsets.UTF_8);
			reply("FAIL", text.length, text);
		}

		/** The sync service: requests are an id, a length and (but for DONE) that many bytes. */
		void sync() {
			ByteArrayOutputStream sending = null;
			String target = null;
			for (ByteBuffer request; (request = take(8)) != null;) {
				String id = new String(request.array(), 0, 4, StandardCharsets.US_ASCII);
				int length = request.getInt(4);
				if (id.equals("QUIT"))
					return;
				if (id.equals("DONE")) {
					if (target.startsWith("/system/")) {
						fail("Read-only file system");
					} else {
						files.put(target, sending.toByteArray());
						reply("OKAY", 0, new byte[0]);
					}
					continue;
				}
				ByteBuffer body = take(length);
				if (body == null)
					return;
				String text = new String(body.array(), StandardCharsets.UTF_8);
				if (id.equals("DATA")) {
					sending.write(body.array(), 0, length);
				} else if (id.equals("SEND")) {
					target = path(text.substring(0, text.lastIndexOf(',')));
					sending = new ByteArrayOutputStream();
				} else if (id.equals("STAT")) {
					byte[] file = files.get(path(text));
					ByteBuffer stat = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
					stat.putInt(file == null ? 0 : file.length).putInt(file == null ? 0 : 1700000000);
					reply("STAT", file == null ? 0 : 0100644, stat.array());
				} else if (id.equals("RECV")) {
					byte[] file = files.get(path(text));
					if (file == null) {
						fail("No such file or directory");
						continue;
					}
					for (int at = 0; at < file.length; at += MAX_DATA - 8)
						reply("DATA", Math.min(MAX_DATA - 8, file.length - at), Arrays.copyOfRange(file, at, Math.min(file.length, at + MAX_DATA - 8)));
					reply("DONE", 0, new byte[0]);
				} else {
					fail("unknown request " + id);
				}
			}
		}
	}
}
