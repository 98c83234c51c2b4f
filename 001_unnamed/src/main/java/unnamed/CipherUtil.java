/*
 * Turns a string into an encrypted Base64 token. encodeString pads the text to a multiple of eight
 * characters, appends a symbol, and swaps each adjacent pair of characters. desEncrypt then
 * encrypts the result with DES in CBC mode and PKCS5 padding. Key, IV and pad string are read from
 * app string resources through AppContextProvider at every call, so the context must be available
 * first.
 */
package unnamed;

import android.util.Base64;

import com.telnolia.and.quametor.R;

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
    // the protocol's key, IV and pad come from the app's settings (res/values/core.xml)
    private static final int KEY = R.string.cipher_key;
    private static final int IV = R.string.cipher_iv;

    public CipherUtil() {
        super();
    }

    public static String desEncrypt(String sourceStr) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // DESKeySpec takes the first eight bytes of the key string's default-charset encoding and
        // throws InvalidKeyException if there are fewer.
        DESKeySpec desKey = new DESKeySpec(setting(KEY).getBytes());
        // DES in CBC mode needs an eight-byte IV; any other length makes cipher.init throw.
        IvParameterSpec iv = new IvParameterSpec(setting(IV).getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKey);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] desBytes = cipher.doFinal(sourceStr.getBytes("utf-8"));
        // NO_WRAP keeps the Base64 output on one line with no trailing newline.
        return new String(Base64.encode(desBytes, Base64.NO_WRAP));
    }

    private static String setting(int id) {
        return AppContextProvider.getContext().getString(id);
    }

    // 进行DES加密
    public static String encodeString(String sourceStr, String symbol) {
        if(sourceStr != null && !sourceStr.equals("")) {
            String paddedStr = sourceStr;
            // The pad count is 8 minus the length mod 8. A five-character string gets three pad
            // appends, while an eight-character string gets eight, never zero.
            for(int j = 0; j < 8 - sourceStr.length() % 8; ++j) {
                paddedStr = new StringBuilder(String.valueOf(paddedStr)).append(setting(R.string.cipher_pad)).toString();
            }

            // After the symbol is appended, the pair loop below reads index i+1, so the total
            // character count must be even.
            char[] sourceBytes = new StringBuilder(String.valueOf(paddedStr)).append(symbol).toString().toCharArray();
            int sourceLength = sourceBytes.length;
            StringBuilder converedBuilder = new StringBuilder(sourceLength);
            // Adjacent characters trade places, e.g. "abcd" becomes "badc".
            for(int i = 0; i < sourceLength; i=i+2) {
                converedBuilder.append(sourceBytes[i+1]);
                converedBuilder.append(sourceBytes[i]);
            }

            String converedString = converedBuilder.toString();
            try {
                // Any cipher or encoding failure is printed and reported as null, the same result
                // as null or empty input.
                return CipherUtil.desEncrypt(converedString);
            }
            catch(Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }
}
