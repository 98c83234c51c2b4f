package unnamed;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

	public static String encryptToHex(String sSrc, String sKey) {
		return bytesToHex(encryptAes(sSrc, sKey));
	}
	
	public static String bytesToHex(byte[] bytes) {
		StringBuffer md5str = new StringBuffer();
		// 把数组每一字节换成16进制连成字符串
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];

			if (digital < 0) {
				digital += 256;
			}
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital));
		}
		return md5str.toString().toUpperCase();
	}

	// 加密
	public static byte[] encryptAes(String sSrc, String sKey) {
		byte[] encrypted = null;
		try {
			// AES密钥
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			// 1.构造随机源，要使用 SHA1PRNG 算法
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
			random.setSeed(sKey.getBytes());
			// 2.根据传入的密钥初始化128位的密钥生成器
			kgen.init(128, random);
			// 3.产生原始对称密钥
			SecretKey secretKey = kgen.generateKey();
			// 4.获得原始对称密钥
			byte[] enCodeFormat = secretKey.getEncoded();
			SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");

			// 算法
			Cipher cipher = Cipher.getInstance("AES");
			// 需要加密的字符串
			byte[] byteContent = sSrc.getBytes("utf-8");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// 加密
			encrypted = cipher.doFinal(byteContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypted; // 加密
	}

}
