package unnamed;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The tamper-proof copy of an install record (INSTALLAPPS.NEWB): the record's JSON, AES-encrypted
 * with a key made from the device id, in Base64.
 */
public class EncryptedWorkCodec {

	public String encodeWorkData(WorkNoteEntity note, Context context) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key(context));
			return Base64.encodeToString(cipher.doFinal(note.toJson().getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Null when the text is not a record this device encoded. */
	public WorkNoteEntity decodeWorkData(String data, Context context) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key(context));
			WorkNoteEntity note = new WorkNoteEntity();
			note.parseJson(new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8"));
			return note;
		} catch (Exception e) {
			return null;
		}
	}

	private SecretKeySpec key(Context context) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(
				String.valueOf(DeviceIdHolder.getDeviceId(context)).getBytes("UTF-8"));
		return new SecretKeySpec(digest, "AES");
	}
}
