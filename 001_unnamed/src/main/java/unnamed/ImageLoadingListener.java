package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Follows one image load from its start to its end or its cancelling.
 */
public interface ImageLoadingListener {

	void onLoadingStarted(String url, View view);

	void onLoadingComplete(String url, View view, Bitmap bitmap);

	void onLoadingFailed(String url, View view, FailReason reason);

	void onLoadingCancelled(String url, View view);
}
