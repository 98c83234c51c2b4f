/*
 * On click, switches the fragment to its second flipper page. It broadcasts a title change to the
 * home page receiver, shows flipper child 1, sets the same index on the ClassicActivity
 * navigation, then selects the down tab.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.ClassicActivity;
import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class ClassicTabClickListener implements View.OnClickListener {
    final WoProfitFragment fragment;

    public ClassicTabClickListener(WoProfitFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // change the title
    	WoProfitFragment.getFragmentContext(fragment).sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier").
                putExtra("change_back_state", 513).
                putExtra("action_type", "change_title_tv").putExtra("action_value", fragment.getResources().getString(R.string.title_classic)));
        // Child 1 matches the navigation index set just below; change both together.
        WoProfitFragment.getViewFlipper(fragment).setDisplayedChild(1);
        if(null!=fragment.getActivity())
            ((ClassicActivity)fragment.getActivity()).setNavigationIndex(1);
        WoProfitFragment.selectTab(fragment, WoProfitFragment.getDownTab(fragment));
    }
}
