/*
 * Handles results for the package editing screen on the handler's thread: delete, rename and save
 * outcomes, loaded images and errors. Every message is ignored once the fragment has lost its
 * activity. Rename and save also patch the entry in SharePkgView.sharedGroups that has the same
 * package id, so the shared list matches what was stored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;
import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

import java.util.Map;

public class EditCustomPkgHandler extends Handler {
    final EditCustomPkgFragment fragment;

    public EditCustomPkgHandler(EditCustomPkgFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        if (fragment.getActivity() == null) {
            return;
        }

        switch (msg.what) {
            // After a successful delete, the static pkgCount is reset to zero and this screen pops
            // itself off the back stack.
            case 218774:

                EditCustomPkgFragment.dismissLoading(fragment);
                Toast.makeText(fragment.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();

                SharePkgInfoFragment.pkgCount = 0;
                fragment.getFragmentManager().popBackStack();
                break;

            // A failed delete only hides the loading indicator; the user stays here with no
            // message.
            case 218775:

                EditCustomPkgFragment.dismissLoading(fragment);
                break;

            case 218780:

                // This is the same image delivery as on the create screen: the bitmap goes to the
                // view tagged with the key under this fragment's root, if such a view exists.
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                if (map != null) {
                    Bitmap bitmap = (Bitmap) map.get("bitmap");
                    String key = (String) map.get("key");
                    if (EditCustomPkgFragment.getRootView(fragment) != null) {
                        ImageView imgv = (ImageView) EditCustomPkgFragment.getRootView(fragment).findViewWithTag(key);
                        if (imgv != null) {
                            imgv.setImageBitmap(bitmap);
                        }
                    }

                }
                break;
            // The new name is already on the current package group. It is copied to
            // SharePkgInfoFragment.pkgName, to the text view from getTotalNumTv and to the
            // matching shared entry.
            case 218776:

                EditCustomPkgFragment.dismissAllDialogs(fragment);
                SharePkgInfoFragment.pkgName = EditCustomPkgFragment.getCurrentPackageGroup(fragment).getPackageName();
                EditCustomPkgFragment.getTotalNumTv(fragment).setText(EditCustomPkgFragment.getCurrentPackageGroup(fragment).getPackageName());
                // The loop stops at the first id match; if nothing matches, the shared list is
                // left unchanged.
                for (int i = 0; i < SharePkgView.sharedGroups.size(); i++) {
                    if (EditCustomPkgFragment.getCurrentPackageGroup(fragment).getPackageId() == SharePkgView.sharedGroups.get(i).getPackageId()) {
                        SharePkgView.sharedGroups.get(i).setPackageName(EditCustomPkgFragment.getCurrentPackageGroup(fragment).getPackageName());
                        break;
                    }
                }
                Toast.makeText(fragment.getActivity(), "重命名成功", Toast.LENGTH_SHORT).show();
                break;

            case 218777:

                EditCustomPkgFragment.dismissAllDialogs(fragment);
                Toast.makeText(fragment.getActivity(), "重命名失败", Toast.LENGTH_SHORT).show();
                break;

            case 218778:

                EditCustomPkgFragment.dismissLoading(fragment);
                // msg.obj must be the saved AppPackageItem, and pkgCount becomes its app count.
                AppPackageItem packInfoTemp = (AppPackageItem) msg.obj;
                SharePkgInfoFragment.pkgCount = packInfoTemp.getAppItems().size();

                for (int i = 0; i < SharePkgView.sharedGroups.size(); i++) {

                    if (EditCustomPkgFragment.getCurrentPackageGroup(fragment).getPackageId() == SharePkgView.sharedGroups.get(i).getPackageId()) {

                        // Clearing and refilling keeps the same list object, so anything holding
                        // that list sees the new apps.
                        SharePkgView.sharedGroups.get(i).getAppItems().clear();
                        SharePkgView.sharedGroups.get(i).getAppItems().addAll(packInfoTemp.getAppItems());
                        SharePkgView.sharedGroups.get(i).setSize(packInfoTemp.getSize());
                        SharePkgView.sharedGroups.get(i).setNum(packInfoTemp.getNum());
                        break;
                    }
                }
                Toast.makeText(fragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                fragment.getFragmentManager().popBackStack();
                break;

            // A failed save keeps the editor open.
            case 218779:

                EditCustomPkgFragment.dismissLoading(fragment);
                Toast.makeText(fragment.getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                break;

            // These two error cases hide the loading view and show a toast without leaving the
            // screen. For 218773, the text comes from msg.obj.
            case 218772:

                EditCustomPkgFragment.dismissLoading(fragment);
                Toast.makeText(fragment.getActivity(), R.string.download_url_erro, Toast.LENGTH_SHORT).show();
                break;

            case 218773:

                EditCustomPkgFragment.dismissLoading(fragment);
                String text = (String) msg.obj;
                Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
