package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Follows one image load: a() started, b() cancelled.
 */
public interface ImageLoadingListener {

	void a(String url, View view);

	void onLoadingComplete(String url, View view, Bitmap bitmap);

	void onLoadingFailed(String url, View view, FailReason reason);

	void b(String url, View view);
}
