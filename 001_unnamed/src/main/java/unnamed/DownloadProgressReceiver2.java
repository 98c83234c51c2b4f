/*
 * Listens for download-change broadcasts and mirrors them onto the fragment's views. brtype 30
 * refreshes task states. brtype 40 shows a toast of the app name joined to the error text, then
 * refreshes. brtype 20 carries a progress value for one app version, which is written into views
 * found by tags built from a prefix and that version id.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.WoProfitFragment;

/**
 * Broadcast receiver for download progress changed
 *
 */
public class DownloadProgressReceiver2 extends BroadcastReceiver {
    final WoProfitFragment fragment;

    private DownloadProgressReceiver2(WoProfitFragment fragment){
        this.fragment=fragment;
    }

    /**
     * The second argument is ignored; this public constructor only delegates to the private one.
     */
    public DownloadProgressReceiver2(WoProfitFragment fragment, DownloadProgressReceiver2 unused){
        this(fragment);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean rightIntent = action.equals("com.telnolia.and.quametor.action.downchange");
        // Any exception raised while handling the broadcast is swallowed, leaving the views as
        // they were.
        try {
            if (rightIntent) {
                // A missing brtype defaults to 1, which matches no branch, so such broadcasts have
                // no effect.
                int brtype = intent.getIntExtra("brtype", 1);
                if (brtype == 30) { // if brtype=30 ,refresh listview .
                    WoProfitFragment.updateTaskStates(fragment);
                } else if (brtype == 40) { // download failed
                    String appname = intent.getStringExtra("appname");
                    String erroinfo = intent.getStringExtra("erroinfo");
                    Toast.makeText(WoProfitFragment.getFragmentContext(fragment), appname + erroinfo, Toast.LENGTH_SHORT).show();
                    WoProfitFragment.updateTaskStates(fragment);
                } else if (brtype == 20) { // 更新进度
                    String appversionid = intent.getStringExtra("appversionid");
                    int progress = intent.getIntExtra("progress", 0);
                    // Only values from 0 to 100 inclusive are applied; a missing progress defaults
                    // to 0 and is applied, while -1 or 101 is dropped.
                    if (progress > -1 && progress < 101) {
                        updateProgress(appversionid,progress);
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    private void updateProgress(String appversionid,int progress)
    {
    	// Tags combine a prefix with the version id, e.g. version 42 yields pro42, btn42,
    	// infopro42 and infobtn42; any of them may be absent.
    	ProgressBar pro=(ProgressBar)fragment.getView().findViewWithTag("pro"+appversionid);
        Button btn=(Button)fragment.getView().findViewWithTag("btn"+appversionid);
        ProgressBar infopro=(ProgressBar)fragment.getView().findViewWithTag("infopro"+appversionid);
        Button infobtn=(Button)fragment.getView().findViewWithTag("infobtn"+appversionid);
        if (pro != null) {
            pro.setProgress(progress);
            
        }
        if(null!=infopro) {
            infopro.setProgress(progress);
        }
       
        // Bars update unconditionally, but button text becomes a percentage only while the
        // matching entry in HomePageActivity.appList is marked downloading.
        for (int i=0;i<HomePageActivity.appList.size();i++) {
            if (HomePageActivity.appList.get(i).getAppVersionId().equals(appversionid)&&
                    HomePageActivity.appList.get(i).isDownloading()) {
                if (btn != null) {
                    btn.setText(progress + "%");
                }
                if(null!=infobtn) {
                    infobtn.setText(progress + "%");
                }
            }
        }
    }
}
