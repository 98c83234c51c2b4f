/*
 * Handles the download-change broadcast for an app list fragment, dispatching on the integer
 * "brtype" extra. A value of 30 triggers an update check, 40 reports a failure and refreshes the
 * list adapter, and 20 forwards download progress. Any other action or brtype leaves the fragment
 * untouched, including the default 1 used when the extra is absent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnolia.and.quametor.fragment.AppListFragment;

public class DownloadReceiver extends BroadcastReceiver
{
    /**
     * the fragment instance.
     */
    final AppListFragment fragment;
    
    /**
     * private constructor.
     * 
     * @param fragment the fragment instance
     */
    private DownloadReceiver(AppListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    /**
     * constructor.
     * 
     * @param fragment the fragment instance
     */
    public DownloadReceiver(AppListFragment fragment, DownloadReceiver downloadReceiver)
    {
        // Only the fragment is kept; the second argument is not stored.
        this(fragment);
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean downloadChanged = intent.getAction().equals("com.telnolia.and.quametor.action.downchange");
        
        // Any exception raised while handling the broadcast is swallowed, so it never leaves
        // onReceive.
        try
        {
            if(downloadChanged)
            {
                if (intent.getIntExtra("brtype", 1) == 30)
                {
                    AppListFragment.checkUpdatesFor(fragment);
                }
                else if (intent.getIntExtra("brtype", 1) == 40)
                {
                	// failed
                	String appName = intent.getStringExtra("appname");
                	String errorInfo = intent.getStringExtra("erroinfo");
                	// The message is the app name followed directly by the error info, with no
                	// separator; a missing extra shows up as "null".
                	fragment.showMessage(appName + errorInfo);
                	
                	if(AppListFragment.getAdapter(fragment) != null)
                	{
                		AppListFragment.getAdapter(fragment).notifyDataSetChanged();
                	}
                }
                else if (intent.getIntExtra("brtype", 1) == 20)
                {
                	// download progress updated
                    String appVersionId = intent.getStringExtra("appversionid");
                    int progress = intent.getIntExtra("progress", 0);
                    
                    // Only values from 0 to 100 are forwarded; the default 0 used for a missing
                    // extra passes this check.
                    if(progress > -1 && progress < 101)
                    {
                    	AppListFragment.updateProgressFor(fragment, appVersionId, progress);
                    }
                }
            }
        }
        catch (Exception error)
        {
            // ignore
        }
    }
}
