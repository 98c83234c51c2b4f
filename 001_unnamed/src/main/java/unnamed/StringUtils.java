package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Text, number, framing and file helpers of the daemon. Framing ints are little-endian. */
public class StringUtils {

	public static int bytesToInt(byte[] b) {
		return LittleEndianUtils.readIntLe(b, 0);
	}

	public static byte[] intToBytes(int value) {
		byte[] b = new byte[4];
		LittleEndianUtils.writeIntLe(value, b, 0);
		return b;
	}

	/** Reads exactly len bytes as UTF-8; null when the stream ends first. */
	public static String readString(InputStream is, int len) {
		try {
			byte[] buf = new byte[len];
			new DataInputStream(is).readFully(buf);
			return new String(buf, StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Reads the stream to its end as UTF-8. */
	public static String readString(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = is.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		return new String(bos.toByteArray(), StandardCharsets.UTF_8);
	}

	public static InputStream toStream(String s) {
		return s == null ? null : new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}

	public static InputStream toInputStream(String s) {
		return toStream(s);
	}

	public static InputStream convert(String s) {
		return toStream(s);
	}

	public static String valueOf(long n) {
		return String.valueOf(n);
	}

	public static String stringOf(long n) {
		return String.valueOf(n);
	}

	public static String asString(long n) {
		return String.valueOf(n);
	}

	public static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static long parseLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** Adds a MediaInfo for every file under root whose extension is one of exts. */
	public static void collectFiles(List out, File root, String[] exts) {
		File[] files = root.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				collectFiles(out, f, exts);
				continue;
			}
			String name = f.getName();
			for (String ext : exts) {
				if (name.endsWith("." + ext)) {
					out.add(toMediaInfo(f));
					break;
				}
			}
		}
	}

	public static MediaInfo toMediaInfo(File f) {
		MediaInfo info = new MediaInfo();
		info.setPath(f.getAbsolutePath());
		info.setSize(f.length());
		info.setDate(f.lastModified());
		return info;
	}

	public static boolean moveFile(String from, String to) {
		if (from == null || to == null) {
			return false;
		}
		File target = new File(to);
		if (target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		return new File(from).renameTo(target);
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}
}
