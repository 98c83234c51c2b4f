/*
 * Hashes a string with MD5 and renders the digest as lowercase hex. It returns null for null input
 * or when hashing fails.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Util {
	public static String md5(String contents) {
		String md5str = null;
		try {
			if (contents == null) {
				return md5str;
			}
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII text is hashed in that
			// encoding.
			digest.update(contents.getBytes());
			byte[] hash = digest.digest();
			md5str = toHex(hash);

		} catch (Exception exception) {
			exception.printStackTrace(System.err);
		}
		return md5str;
	}

	public static String toHex(byte[] bs) {
		String s = "";
		for (int i = 0; i < bs.length; i++) {
			String s1 = Integer.toHexString(bs[i] & 0xff);
			// Pads one-digit bytes, e.g. 0x0a gives "0a", so a 16-byte MD5 digest becomes 32
			// characters.
			if (s1.length() == 1) {
				s = s + "0";
			}
			s = s + s1;
		}
		return s.toLowerCase();
	}

}
