/*
 * Encrypts text with AES under a key made from a string's UTF-8 bytes, giving uppercase hex, and
 * decrypts such hex back to text. encryptToHex chains encryptAes into bytesToHex, while
 * decryptHexToString parses the hex pairs itself.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	public static String encryptToHex(String sSrc, String sKey) {
		return bytesToHex(encryptAes(sSrc, sKey));
	}
	
	public static String bytesToHex(byte[] bytes) {
		StringBuffer hex = new StringBuffer();
		// 把数组每一字节换成16进制连成字符串
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];

			if (digital < 0) {
				// Maps a signed byte to 0–255, so -1 becomes 255 and prints as ff.
				digital += 256;
			}
			// Keeps two digits per byte, so 10 prints as 0a.
			if (digital < 16) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(digital));
		}
		return hex.toString().toUpperCase();
	}

	// 加密
	public static byte[] encryptAes(String sSrc, String sKey) {
		byte[] encrypted = null;
		try {
			// AES密钥: the key text's UTF-8 bytes (16 for AES-128)
			SecretKeySpec key = new SecretKeySpec(sKey.getBytes("utf-8"), "AES");

			// 算法
			Cipher cipher = Cipher.getInstance("AES");
			// 需要加密的字符串
			byte[] byteContent = sSrc.getBytes("utf-8");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// 加密
			encrypted = cipher.doFinal(byteContent);
		} catch (Exception e) {
			// Turns any key, encoding or cipher error into an unchecked exception that keeps the
			// cause.
			throw new IllegalStateException("AES encryption failed", e);
		}
		return encrypted; // 加密
	}

	// 解密
	public static String decryptHexToString(String hex, String sKey) {
		try {
			// Reads two hex digits per byte, so an odd trailing character is ignored.
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sKey.getBytes("utf-8"), "AES"));
			return new String(cipher.doFinal(bytes), "utf-8");
		} catch (Exception e) {
			// Unlike encryption, any failure here is printed and yields null.
			e.printStackTrace();
			return null;
		}
	}
}
