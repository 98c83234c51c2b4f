/*
 * Runs on its own thread to fetch details for one WoprofitItem and hands the result to the UI
 * thread. As soon as the fetch returns, it dismisses the loading indicator. On a SUCCESS code it
 * creates one ImageView per screenshot, starts each image load and posts an AppInfoUpdater with
 * those views. A failed code or a missing response posts an error toast instead. No UI work is
 * posted once the fragment has lost its activity.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Task for appinfo loading
 *
 */
public class AppListLoader extends Thread {
    private final WoprofitItem request;
    final WoProfitFragment fragment;
    
    public AppListLoader(WoProfitFragment fragment, WoprofitItem request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void run() {
        final AppInfoApi api=new AppInfoApi();
        final AppDetailResult response=api.fetchAppInfo(request);
        // Loading is dismissed before the result is checked, so it closes on success and on
        // failure alike.
        WoProfitFragment.dismissLoading(fragment);
        // A null error message is treated like a missing response and routed to the else branch.
        if (null!= response&&null!=response.getErrorMsg()) {
            if(AppXmlParser.parseResultCode(response.getErrorMsg())== ResultCode.SUCCESS)
            {
                final AppDetailItem info=response.getItem();
                List<View> iconViews=new ArrayList<View>();
                if(info!=null&&info.getScreenShots()!=null&&info.getScreenShots().size()>0&&fragment.getActivity()!=null)
                {
                    for(int i=0;i<info.getScreenShots().size();i++)
                    {
                        // Views are only created here; AppInfoUpdater attaches them to the image
                        // layout later, on the UI thread.
                        ImageView iv=new ImageView(fragment.getActivity()); 
                        iconViews.add(iv);
                        final String tag= ImageLoader2.getImageTag((String) info.getScreenShots().get(i));
                        ImageLoader2.getInstance().loadImage(iv, (String) info.getScreenShots().get(i), tag, true, new AppIconCallback2(this));
                    }
                }
                
                // On success with a null info nothing is posted, not even an error toast.
                if(null!=info&&fragment.getActivity()!=null)
                    fragment.getActivity().runOnUiThread(new AppInfoUpdater(this, info, iconViews, request));
                
            }
            else{
                if(fragment.getActivity()!=null)
                fragment.getActivity().runOnUiThread(new ShowAppLoadErrorToast(this));
            }
        }
        else{
            if(fragment.getActivity()!=null)
            fragment.getActivity().runOnUiThread(new ShowAppLoadErrorToastOnUi(this));
        }
    }
}
