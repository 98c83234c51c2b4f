/*
 * Receives results for the package-creation screen on the handler's thread: loaded images, the
 * save outcome and error messages. Every message is dropped once the fragment has no activity,
 * which also guards the toasts and back-stack pops below. An image result finds its target by tag
 * under the fragment's root view; if no view there carries the key as its tag, the bitmap is
 * dropped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.CreatPkgFragment;

import java.util.Map;

public class CreatPkgHandler extends Handler {
    final CreatPkgFragment fragment;

    public CreatPkgHandler(CreatPkgFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        if (fragment.getActivity() == null) {
            return;
        }

        switch (msg.what) {

            // 图片读取完成
            case 218776:
                // The map comes from the image callbacks and holds "bitmap" and "key" entries.
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                if (map != null) {
                    Bitmap bitmap = (Bitmap) map.get("bitmap");
                    String key = (String) map.get("key");
                    if (CreatPkgFragment.getRootView(fragment) != null) {
                        ImageView imgv = (ImageView) CreatPkgFragment.getRootView(fragment).findViewWithTag(key);
                        if (imgv != null) {
                            imgv.setImageBitmap(bitmap);
                        }
                    }

                }
                break;

            case 218774:

                Toast.makeText(fragment.getActivity(), "创建成功", Toast.LENGTH_SHORT).show();
                // msg.obj is the AppPackageItem built by the save task. Adding it to
                // SharePkgView.sharedGroups makes it visible to other screens without a reload.
                // The dialogs are closed before the fragment is popped.
                SharePkgView.sharedGroups.add((AppPackageItem) msg.obj);
                CreatPkgFragment.callDismissDialogs(fragment);
                fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;

            case 218775:

                Toast.makeText(fragment.getActivity(), "创建失败", Toast.LENGTH_SHORT).show();
                CreatPkgFragment.callDismissDialogs(fragment);
                fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;

            // These two error cases close the dialogs but keep the screen open, unlike the failed
            // save above, which also pops it. For 218773, the toast text comes from msg.obj.
            case 218772:

                CreatPkgFragment.callDismissDialogs(fragment);
                Toast.makeText(fragment.getActivity(), R.string.download_url_erro, Toast.LENGTH_SHORT).show();
                break;

            case 218773:

                CreatPkgFragment.callDismissDialogs(fragment);
                String text = (String) msg.obj;
                Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
