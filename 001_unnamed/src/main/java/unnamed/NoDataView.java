/*
 * Empty-state layout that inflates the no-data page and shows the given tip text. Only when reload
 * is true does it add an underlined italic reload link, which calls the supplied DataLoadable
 * through ReloadClickListener2.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

/**
 * 没有数据的时候展示
 */
public class NoDataView extends LinearLayout {

    public NoDataView(Context context, DataLoadable call, String tips, boolean reload) {
        super(context);

        View view = View.inflate(getContext(), R.layout.pageview_nodata, null);
        TextView textView = (TextView) view.findViewById(R.id.nodata_tips_tv);
        textView.setText(tips);
        if (reload) {
            TextView reloadTv = (TextView) view.findViewById(R.id.nodata_reload_tv);
            reloadTv.setText(Html.fromHtml("<i><u>重新加载</u></i>"));
            reloadTv.setOnClickListener(new ReloadClickListener2(this, call));
        }

        // -1 is MATCH_PARENT for width and height, so the inflated page fills this layout.
        LayoutParams params = new LayoutParams(-1, -1);
        params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        addView(view, params);
    }

}
