/*
 * Fills the app detail panel on the UI thread after AppListLoader has fetched an AppDetailItem. It
 * refreshes the panel and starts the icon load. It then puts the prebuilt screenshot views into
 * the image layout, or hides that layout. Finally it sets the name, the size-and-date line and the
 * description, and updates the action button. It touches views directly, so it must run on the UI
 * thread.
 */
package unnamed;

import android.text.Html;
import android.view.View;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

import java.util.Iterator;
import java.util.List;

class AppInfoUpdater implements Runnable {
    final AppListLoader owner;
    private final AppDetailItem appInfo;
    private final List iconViews;
    private final WoprofitItem request;

    AppInfoUpdater(AppListLoader appListLoader, AppDetailItem appInfo, List list,
            WoprofitItem request) {
        owner = appListLoader;
        this.appInfo = appInfo;
        iconViews = list;
        this.request = request;
    }

    @Override
    public void run() {
        WoProfitFragment.refreshAppInfo(owner.fragment);
        // The tag built here from "appinfo" plus the version id is the one AppInfoIconSetter later
        // searches for.
        ImageLoader2.getInstance().loadImage(WoProfitFragment.getAppIcon(owner.fragment),appInfo.getIconUrl(),
                "appinfo"+appInfo.getAppVersionId(), false, new AppInfoIconCallback2(this));
        if(null!=iconViews&&!iconViews.isEmpty())
        {
            WoProfitFragment.getAppImageLayout(owner.fragment).setVisibility(View.VISIBLE);
            // Views from a previously shown app are cleared first, so screenshots do not pile up
            // across items.
            WoProfitFragment.getAppImageLayout(owner.fragment).removeAllViews();
            for(Iterator localIterator=iconViews.iterator(); localIterator.hasNext();)
            {
               View v=(View)localIterator.next();
                WoProfitFragment.getAppImageLayout(owner.fragment).addView(v, WoProfitFragment.getImageLayoutParams(owner.fragment));
            }
        }
        else{
            WoProfitFragment.getAppImageLayout(owner.fragment).setVisibility(View.GONE);
        }
        WoProfitFragment.getAppNameText(owner.fragment).setText(appInfo.getAppName());
        // A non-numeric size counts as 0; a numeric one is divided by 1E06, e.g. "2500000" gives
        // 2.5, then formatted with the fragment's DecimalFormat and shown before MB and the update
        // time.
        WoProfitFragment.getAppInfoText(owner.fragment).setText(Html.fromHtml(
                String.format("<font color=\"#fe5722\">%1$s</font><font color=\"#abaaa6\">MB　更新日期：%2$s</font>",
                WoProfitFragment.getDecimalFormat(owner.fragment).format((Double.valueOf(Integer.valueOf(PhoneValidator.isNumeric(request.getSize()) ? request.getSize():"0").intValue()/1E06))),
                appInfo.getUpdateTime())));
        WoProfitFragment.getAppTaskInfoText(owner.fragment).setText(appInfo.getDesc());
        // The flag is true here, while both list listeners pass false for their row buttons.
        WoProfitFragment.updateButtonState(owner.fragment, WoProfitFragment.getAppControlButton(owner.fragment), WoProfitFragment.getAppControlProgress(owner.fragment), request,true);
    }
}
