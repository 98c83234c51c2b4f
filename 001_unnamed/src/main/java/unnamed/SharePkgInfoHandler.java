/*
 * Main-thread handler through which worker tasks update SharePkgInfoFragment's screen.
 * AppDownloadTaskRunnable sends 0X10007 and AppInstallStateRunnable sends 0X10009. Several codes
 * dismiss the dialog and refresh the list adapter, while 0X10008 delivers a bitmap for one row,
 * 0X1000A reloads data and 0X10006 shows a download-URL error toast. Unknown codes are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

import java.util.Map;

public class SharePkgInfoHandler extends Handler{

    final SharePkgInfoFragment mSharePkgInfoFragment;

    /** Constructor */
    public SharePkgInfoHandler(SharePkgInfoFragment p_fragment) {

        mSharePkgInfoFragment = p_fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Every message is dropped once the fragment is detached, since the toast and the views
        // need its activity.
        if (mSharePkgInfoFragment.getActivity() == null) {
            return;
        }
        switch (message.what) {
            case 0X10008:
                // obj must be a map holding a Bitmap under "bitmap" and a String under "key"; a
                // value of another type throws ClassCastException.
                Map<String, Object> bundle = (Map<String, Object>)message.obj;
                if (bundle != null) {
                    final Bitmap pkgItemBitmap = (Bitmap) bundle.get("bitmap");
                    final String key = (String)bundle.get("key");
                    if (SharePkgInfoFragment.getRootView(mSharePkgInfoFragment) != null) {
                        ImageView imageView =
                                (ImageView)SharePkgInfoFragment.getRootView(mSharePkgInfoFragment).findViewWithTag(key);
                        if (imageView != null) {
                            imageView.setImageBitmap(pkgItemBitmap);
                        }
                    }
                }
                break;
            case 0X10009:
                SharePkgInfoFragment.dismissDialogOf(mSharePkgInfoFragment);
                // 0X10009 also redraws the download-all button, because AppInstallStateRunnable
                // has just changed the downloaded flags.
                SharePkgInfoFragment.updateDownloadAllButtonOf(mSharePkgInfoFragment);
                if (SharePkgInfoFragment.getAdapter(mSharePkgInfoFragment) != null) {
                    SharePkgInfoFragment.getAdapter(mSharePkgInfoFragment).notifyDataSetChanged();
                }
                break;
            case 0X1000A:
                mSharePkgInfoFragment.refreshData();
                break;
            case 0X10005:
                SharePkgInfoFragment.dismissDialogOf(mSharePkgInfoFragment);
                if (SharePkgInfoFragment.getAdapter(mSharePkgInfoFragment) != null) {
                    SharePkgInfoFragment.getAdapter(mSharePkgInfoFragment).notifyDataSetChanged();
                }
                break;
            case 0X10006:
                SharePkgInfoFragment.dismissDialogOf(mSharePkgInfoFragment);
                Toast.makeText(mSharePkgInfoFragment.getActivity(), R.string.download_url_erro, Toast.LENGTH_SHORT).show();
                break;
            case 0X10007:
                SharePkgInfoFragment.dismissDialogOf(mSharePkgInfoFragment);
                if (SharePkgInfoFragment.getAdapter(mSharePkgInfoFragment) != null) {
                    SharePkgInfoFragment.getAdapter(mSharePkgInfoFragment).notifyDataSetChanged();
                }
                break;
        }
    }

}
