/*
 * On click, asks the hosting ClassicActivity to show its day task page; the cast requires that
 * host type, and a detached fragment ignores the click.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.activity.ClassicActivity;
import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class MenuClickListener implements View.OnClickListener {
    final WoProfitFragment fragment;

    public MenuClickListener(WoProfitFragment fragment){ this.fragment=fragment;}

    @Override
    public void onClick(View view) {
        if(fragment.getActivity()!=null)
            ((ClassicActivity) fragment.getActivity()).showDayTaskPage();
    }
}
