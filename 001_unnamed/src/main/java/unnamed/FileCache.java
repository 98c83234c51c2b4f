/*
 * Caches serialized objects on disk, naming each file by the MD5 of the request URL with its
 * parameters. A file is handed back as a stream only while it is younger than an age limit set by
 * the CacheType. write and read derive the file name the same way, so a read finds a stored entry
 * only when url, extension and parameters match exactly. The directory comes from StorageHelper,
 * and any failure is logged and gives a null stream or a skipped write.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.util.Calendar;

public class FileCache {
	
	/**
	 * The age limit in milliseconds. A week is 604,800,000, which still fits in an int.
	 */
	private int expiryMillis;
	private static BaseLogger logger = new BaseLogger(FileCache.class.getSimpleName());
    private final int halfDayMillis = 12*60*60*1000;
    private final int dayMillis = 24*60*60*1000;
    private final int weekMillis = 7*24*60*60*1000;
    
	public FileCache(CacheType type) {
		switch(type){
		case DATA:
			expiryMillis = halfDayMillis;
			break;
		case LONGDATA:
			expiryMillis = dayMillis;
			break;
		case IMAGE:
			expiryMillis = weekMillis;
			break;
		}
	}

	/**
	 * Returns an open stream, which the caller must close, only when external storage is mounted,
	 * the file exists and it was last modified less than expiryMillis ago. Anything else,
	 * including an exception, returns null.
	 */
	private InputStream readIfFresh(File cacheFile) {
		InputStream cacheStream = null;
		try {
			if (StorageHelper.isExternalStorageMounted() && cacheFile.exists()) {
				Calendar cal = Calendar.getInstance();
				long currentTime = cal.getTimeInMillis();
				long lastModified = cacheFile.lastModified();
				// With DATA the limit is 43,200,000 ms, so a file written 13 hours earlier
				// (46,800,000 ms) is stale and gives null.
				if(currentTime - lastModified < expiryMillis){
					Thread.sleep(250);
					cacheStream = new FileInputStream(cacheFile);
				}
			}
		} catch (Exception e) {
			logger.printException(e);
		}
		return cacheStream;
	}
	
    /**
     * Hex-encodes the MD5 digest of the string's default-charset bytes into 32 lowercase
     * characters. If the digest cannot be computed it returns null.
     */
    public static String md5(String string) {
        try
        {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(string.getBytes());
            byte[] md = mdInst.digest();
            String result = "";
            for (int i = 0; i < md.length; i++) 
            {
                int tmp = md[i];
                // Java bytes are signed, so a byte of -1 becomes 255 here and is written as ff.
                if (tmp < 0)
                    tmp += 256;
                // Values below 16 get a leading zero so every byte takes two characters, for
                // example 10 becomes 0a.
                if (tmp < 16)
                    result += "0";
                result += Integer.toHexString(tmp);
            }
            result = result.toLowerCase();
            return result;
        }
        catch (Exception e)
        {
            logger.printException(e);
            return null;
        }
    }

	/**
	 * Writes the object with Java serialization, replacing the whole file, so the object must be
	 * Serializable. A null object writes nothing.
	 */
	private void writeObject(Object object, File cacheFile) {
		if (null != object) {
			FileOutputStream fileOutput = null;
			try {
				fileOutput = new FileOutputStream(cacheFile);
				ObjectOutputStream objectOut = new ObjectOutputStream(
						fileOutput);
				objectOut.writeObject(object);
				objectOut.close();
				fileOutput.close();
			} catch (Exception e) {
				logger.printException(e);
				if (fileOutput != null) {
					try {
						fileOutput.close();
					} catch (Exception closeException) {
						logger.printException(closeException);
					}
					// When the file was opened but writing failed, the partial file is removed so
					// a later read cannot return a truncated entry.
					cacheFile.delete();
				}
			}
		}
	}

	private File getCacheFile(String cacheFileName) {
		File cacheFile = null;
		try {
			if(StorageHelper.getCacheDirPath() != null)
			{
				// The directory path ends with a separator, so the file name is appended directly.
				cacheFile = new File(StorageHelper.getCacheDirPath() + cacheFileName);
			}
		} catch (Exception e) {
			logger.printException(e);
		}
		return cacheFile;
	}

	/**
	 * The parameters are appended before hashing, so different query values map to different
	 * files. The extension, if given, goes after the hash.
	 */
	public InputStream read(String url, String extension, RequestParam... params) {
		url = HttpHelper.appendParams(url, params);
		String cacheFileName = md5(url);
		if(extension != null)
			cacheFileName += extension;
		File cacheFile = getCacheFile(cacheFileName);
		return cacheFile != null ? readIfFresh(cacheFile) : null;
	}

	/**
	 * load and getCachedStream both pass their arguments straight to read.
	 */
	public InputStream load(String url, String extension, RequestParam... params) {
		return read(url, extension, params);
	}

	public InputStream getCachedStream(String url, String extension, RequestParam... params) {
		return read(url, extension, params);
	}

	public void write(Object object, String url, String extension,
			RequestParam... params) {
		url = HttpHelper.appendParams(url, params);
		String cacheFileName = md5(url);
		if(extension != null)
			cacheFileName += extension;

		File cacheFile = getCacheFile(cacheFileName);
		if (cacheFile != null)
			writeObject(object, cacheFile);

	}
}
