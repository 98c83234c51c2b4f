/*
 * On click, asks the hosting activity to show its new task page. The activity is cast to
 * ClassicActivity, and the click is ignored when the fragment is detached.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.activity.ClassicActivity;
import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class BackClickListener implements View.OnClickListener {
    final WoProfitFragment fragment;

    public BackClickListener(WoProfitFragment fragment){ this.fragment=fragment;}

    @Override
    public void onClick(final View view) {
        if (fragment.getActivity() != null) {
            ((ClassicActivity) fragment.getActivity()).showNewTaskPage();
        }
    }
}
