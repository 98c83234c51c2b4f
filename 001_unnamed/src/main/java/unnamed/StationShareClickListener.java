/*
 * Click handler that opens StationShareFragment in the share layer and adds it to the back stack,
 * so Back returns to the previous screen; repeat clicks are ignored.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.ShareFilesFragment;
import com.telnolia.and.quametor.fragment.StationShareFragment;

public class StationShareClickListener implements View.OnClickListener{

    final ShareFilesFragment mShareFilesFragment;

    /** Constructor */
    public StationShareClickListener(ShareFilesFragment p_ShareFilesFragment) {

        mShareFilesFragment = p_ShareFilesFragment;
    }

    @Override
    public void onClick(View v) {

        // Clicks within 1000 ms of the last accepted one are dropped: with the last at 5000, a
        // click at 5800 is ignored and one at 6001 goes through.
        if (System.currentTimeMillis() - ShareFilesFragment.getLastClickTime(mShareFilesFragment) <= 1000) {
            return;
        }
        ShareFilesFragment.setLastClickTime(mShareFilesFragment, System.currentTimeMillis());
        mShareFilesFragment.getFragmentManager().beginTransaction()
                .replace(R.id.share_fragment_layer, new StationShareFragment(), "StationShareFragment")
                .addToBackStack("StationShareFragment").commit();
    }

}
