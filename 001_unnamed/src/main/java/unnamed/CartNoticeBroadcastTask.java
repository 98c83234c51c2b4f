/*
 * Broadcasts a home-page intent whose action type is change_notice_view, carrying value 0X1003 and
 * a change_cart_state extra. The broadcast is sent only while the fragment is attached to an
 * activity.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

public class CartNoticeBroadcastTask extends Thread{

    final SharePkgInfoFragment mSharePkgInfoFragment;

    /** Constructor */
    public CartNoticeBroadcastTask(SharePkgInfoFragment p_SharePkgInfoFragment) {

        mSharePkgInfoFragment = p_SharePkgInfoFragment;
    }

    @Override
    public void run() {
        Intent btnNoticeIntent = new Intent("com.telnolia.and.quametor.homepagerecivier");
        btnNoticeIntent.putExtra("action_type", "change_notice_view");
        btnNoticeIntent.putExtra("action_value", 0X1003);
        btnNoticeIntent.putExtra("change_cart_state", "change_cart_state");
        if (mSharePkgInfoFragment.getActivity() != null) {
            mSharePkgInfoFragment.getActivity().sendBroadcast(btnNoticeIntent);
        }

    }

}
