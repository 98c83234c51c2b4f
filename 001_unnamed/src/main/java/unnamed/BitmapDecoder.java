/*
 * Decodes an image from a file or a byte array, scaled down by a power-of-two sample size chosen
 * so that both dimensions fit the requested bounds. A first pass with inJustDecodeBounds reads
 * only the size, then a second pass decodes the pixels with the computed inSampleSize.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapDecoder {

	public static Bitmap decodeFile(File file, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		InputStream is1 = null;
		InputStream is2 = null;
		try {
			is1 = new FileInputStream(file);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is1, null, options);

			int width = options.outWidth;
			int height = options.outHeight;

			int sampleSize = 1;
			// Doubles until both divided sizes fit; for example 1000x800 into 300x300 steps
			// through 1, 2 and 4, giving 250x200.
			while (width / sampleSize > reqWidth || height / sampleSize > reqHeight) {
				sampleSize *= 2;
			}

			// A fresh stream is needed because the bounds pass already consumed the first one.
			is2 = new FileInputStream(file);

			options.inJustDecodeBounds = false;
			options.inInputShareable = true;
			options.inPurgeable = true;
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeStream(is2, null, options);
		} catch (Exception e) {
			// Any exception leaves bitmap null, and finally closes whichever streams were opened.
			e.printStackTrace();
		} finally {
			if (is1 != null) {
				try {
					is1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is2 != null) {
				try {
					is2.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	/**
	 * Same two-pass scaling as decodeFile; the array can be read twice, so no second source is
	 * opened.
	 */
	public static Bitmap decodeByteArray(byte[] bytes, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

		int width = options.outWidth;
		int height = options.outHeight;

		int sampleSize = 1;
		while (width / sampleSize > reqWidth || height / sampleSize > reqHeight) {
			sampleSize *= 2;
		}

		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		options.inPurgeable = true;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}
}
