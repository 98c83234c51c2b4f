package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CipherUtil {
    private static final byte[] KEY = "".getBytes();
    private static final byte[] IV = "".getBytes();

    public CipherUtil() {
        super();
    }

    public static String desEncrypt(String sourceStr) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        DESKeySpec desKey = new DESKeySpec(KEY);
        IvParameterSpec iv = new IvParameterSpec(IV);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKey);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] desBytes = cipher.doFinal(sourceStr.getBytes("utf-8"));
        return new String(ByteCodec.encode(desBytes));
    }

    // 进行DES加密
    public static String encodeString(String sourceStr, String symbol) {
        if(sourceStr != null && !sourceStr.equals("")) {
            String paddedStr = sourceStr;
            for(int j = 0; j < 8 - sourceStr.length() % 8; ++j) {
                paddedStr = new StringBuilder(String.valueOf(paddedStr)).append("").toString();
            }

            char[] sourceBytes = new StringBuilder(String.valueOf(paddedStr)).append(symbol).toString().toCharArray();
            int sourceLength = sourceBytes.length;
            StringBuilder converedBuilder = new StringBuilder(sourceLength);
            for(int i = 0; i < sourceLength; i=i+2) {
                converedBuilder.append(sourceBytes[i+1]);
                converedBuilder.append(sourceBytes[i]);
            }

            String converedString = converedBuilder.toString();
            try {
                String convertedStr = CipherUtil.desEncrypt(converedString);
                return convertedStr;
            }
            catch(Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }
}
