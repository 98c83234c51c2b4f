/*
 * Downloads the icon image for PushDialogActivity on a worker thread and scales it to suit the
 * screen width. The result goes back to the activity as handler message 0 with the bitmap as its
 * object, so the UI thread never blocks on the network. A response other than HTTP 200, or any
 * exception, ends the thread without sending a message. The HTTP client's connection manager is
 * shut down on every exit path.
 */
package unnamed;

import android.graphics.Bitmap;

import com.telnolia.and.quametor.activity.PushDialogActivity;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Runs once per instance; start it after the activity can supply an icon URL, a density and a
 * handler.
 */
public class BitmapFetchThread extends Thread {

	final PushDialogActivity activity;
	
	public BitmapFetchThread(PushDialogActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		HttpClient client = new DefaultHttpClient();

		OutputStream os = null;

		try {
			HttpGet get = new HttpGet(PushDialogActivity.getIconUrl(activity));
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The whole body is read into memory before decoding, so the scaling helper gets a
				// complete byte array.
				byte[] bytes = EntityUtils.toByteArray(response.getEntity());
				Bitmap scaledBitmap;
				// Target size is in dp times density: wide screens (over 600 dp) get 400 dp,
				// narrow ones (under 300 dp) get 200 dp, and the rest get two thirds of the width,
				// e.g. 360 dp at density 2 gives 360 / 1.5 * 2 = 480 px.
				if (PushDialogActivity.getScreenWidthDp(activity) > 600f) {
					scaledBitmap = PushDialogActivity.getScaledBitmap(activity, bytes, (int) (400f * PushDialogActivity.getDensity(activity)));
				}
				else if (PushDialogActivity.getScreenWidthDp(activity) < 300f) {
					scaledBitmap = PushDialogActivity.getScaledBitmap(activity, bytes, (int) (200f * PushDialogActivity.getDensity(activity)));
				}
				else {
					scaledBitmap = PushDialogActivity.getScaledBitmap(activity, bytes, (int) (PushDialogActivity.getScreenWidthDp(activity) / 1.5f * PushDialogActivity.getDensity(activity)));
				}
				// Hands the bitmap to the UI thread as message 0.
				PushDialogActivity.getHandler(activity).obtainMessage(0, scaledBitmap).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Frees the client's connections whether the request worked or not.
			client.getConnectionManager().shutdown();
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
