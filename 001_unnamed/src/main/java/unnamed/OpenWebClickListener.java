/*
 * Opens the promotion page through an ACTION_VIEW intent and then sets the fragment's current page
 * to 2.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

/**
 * Listener to open the promotion page in a browser
 *
 */
public class OpenWebClickListener implements View.OnClickListener {
    final WoProfitFragment fragment;

    public OpenWebClickListener(WoProfitFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the flipper is missing or is showing child 3.
        if(null!=WoProfitFragment.getViewFlipper(fragment)&&WoProfitFragment.getViewFlipper(fragment).getDisplayedChild()!=3)
        {
            Intent it=new Intent(Intent.ACTION_VIEW);
            // The address is passed through HostSetting.url before it is parsed.
            it.setData(Uri.parse(HostSetting.url("http://promo.example:8083/appmodel/appmodel.action?id=134")));
            fragment.startActivity(it);
            WoProfitFragment.setCurrentPage(fragment, 2);
        }
    }
}
