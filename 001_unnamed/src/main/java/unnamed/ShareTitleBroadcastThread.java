/*
 * Broadcasts a change_title_tv request to the home-page receiver with back-state 513 and the
 * static SharePkgInfoFragment.pkgName as the title. The name is read when the thread runs, not
 * when it is built, and nothing is sent if the fragment is detached.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

public class ShareTitleBroadcastThread extends Thread{

    final SharePkgInfoFragment mSharePkgInfoFragment;

    /** Constructor */
    public ShareTitleBroadcastThread(SharePkgInfoFragment p_SharePkgInfoFragment) {

        mSharePkgInfoFragment = p_SharePkgInfoFragment;
    }

    @Override
    public void run() {
        Intent shareStateIntent = new Intent("com.telnolia.and.quametor.homepagerecivier");
        shareStateIntent.putExtra("change_back_state", 513);
        shareStateIntent.putExtra("action_type", "change_title_tv");
        shareStateIntent.putExtra("action_value", SharePkgInfoFragment.pkgName);
        if (mSharePkgInfoFragment.getActivity() != null) {
            mSharePkgInfoFragment.getActivity().sendBroadcast(shareStateIntent);
        }

    }

}
