/*
 * Sends the same home-page broadcast as CartNoticeBroadcastTask: action type change_notice_view,
 * value 0X1003 and a change_cart_state extra. Being a Thread, it can send off the caller's thread;
 * nothing is sent when the fragment has no activity.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

public class CartNoticeBroadcastThread extends Thread{

    final SharePkgInfoFragment mSharePkgInfoFragment;

    /** Constructor */
    public CartNoticeBroadcastThread(SharePkgInfoFragment p_SharePkgInfoFragment) {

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
