/*
 * List adapter that shows the name of each Userinfo in a list supplied by setItems, inflating the
 * wifiadmin row layout through the fragment's activity.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.SearchWifiAdminFragment;
import com.talletia.modp.flashtransfer.model.Userinfo;

import java.util.List;

public class UserInfoAdapter extends BaseAdapter {

    final SearchWifiAdminFragment mSearchWifiAdminFragment;
    /**
     * Untyped list whose elements getView casts to Userinfo; null means no rows.
     */
    private List items = null;

    /** Constructor */
    private UserInfoAdapter(SearchWifiAdminFragment p_SearchWifiAdminFragment) {
        mSearchWifiAdminFragment = p_SearchWifiAdminFragment;
    }

    /** Constructor; the second argument is ignored. */
    public UserInfoAdapter(SearchWifiAdminFragment p_SearchWifiAdminFragment, UserInfoAdapter unused) {
        this(p_SearchWifiAdminFragment);
    }

    /**
     * Replacing the list does not notify the view; the caller must call notifyDataSetChanged.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for before setItems is called.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row is reused as it is; only a missing one is inflated, without a parent.
            view = mSearchWifiAdminFragment.getActivity().getLayoutInflater().inflate(R.layout.wifiadmin_list_item, null);
        }

        final TextView boxName = (TextView)view.findViewById(R.id.phone_wifi_name);

        final Userinfo userInfo = (Userinfo)items.get(position);

        // The text is set in both branches, so a recycled row never keeps a previous user's name.
        if ((null == userInfo) || (null == userInfo.getName())) {
            boxName.setText("");
        } else {
            boxName.setText(userInfo.getName());
        }
        return view;
    }

}
