/*
 * Handler that applies background results to a BaseLvFragment list. It sets loaded images into
 * ImageViews tagged with their key. For load outcomes it clears the load-more flag, hides the
 * footer and the loading indicator, and shows toasts or the empty, error or no-update views. Any
 * code it does not know goes to the fragment's handleRefreshMessage.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.BaseLvFragment;

import java.util.Map;

/**
 * Handler of the list fragment. Display image loaded callback, and empty list
 * view.
 * 
 */
public class ListFragmentHandler extends Handler {

	public ListFragmentHandler(BaseLvFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Every message, load results included, is dropped once the fragment has no activity or is
		// not visible.
		if (fragment.getActivity() == null || !fragment.isVisible()) {
			return;
		}
		switch (msg.what) {
		case 69634:
			final Map<String, Object> imageMap = (Map<String, Object>) msg.obj;
			if (imageMap != null) {
				final Bitmap bitmap = (Bitmap) imageMap.get("bitmap");
				final String key = (String) imageMap.get("key");
				if (fragment.listView != null) {
					final ImageView imageView = (ImageView) fragment.listView
							.findViewWithTag(key);
					if (imageView != null) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
			break;
		case 69639:
			fragment.hideLoading();
			fragment.showToast(R.string.tips_network_null);
			break;
		case 69638:
			// Clearing hasMore lets LoadMoreScrollListener start the next page. Here the footer is
			// hidden only when the fragment has one, unlike code 69637 below.
			BaseLvFragment.setHasMore(fragment, false);
			if (fragment.hasFooter) {
				BaseLvFragment.getFooterView(fragment).setVisibility(View.GONE);
			}
			fragment.handleLoadMessage(msg);
			fragment.hideLoading();
			break;
		case 69637:
			BaseLvFragment.setHasMore(fragment, false);
			BaseLvFragment.getFooterView(fragment).setVisibility(View.GONE);
			fragment.showToast(R.string.loadmore_null);
			fragment.hideLoading();
			break;
		case 69635:
			BaseLvFragment.callShowLoadError(fragment);
			fragment.hideLoading();
			break;
		case 69636:
			// msg.obj must be a String for this code and for 69640.
			BaseLvFragment.callShowNullView(fragment, (String) msg.obj);
			fragment.hideLoading();
			break;
		case 69640:
			BaseLvFragment.callShowNoUpdateView(fragment, (String) msg.obj);
			fragment.hideLoading();
			break;
		default:
			fragment.handleRefreshMessage(msg);
			break;
		}
	}

	final BaseLvFragment fragment;
}
