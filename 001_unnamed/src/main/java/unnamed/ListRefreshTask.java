package unnamed;

import com.telnolia.and.quametor.fragment.AppListFragment;

/**
 * refreshes the downloaded state of the listed apps.
 * 
 */
public class ListRefreshTask implements Runnable
{
    /**
     * the fragment holding the app list.
     */
    final AppListFragment fragment;

    /**
     * constructor.
     * 
     * @param fragment the fragment the reference of app list fragment
     */
    public ListRefreshTask(AppListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        for(int i = 0; i < AppListFragment.getItems(fragment).size(); i++)
        {
            // Both branches set the flag, so a stale value is always overwritten.
            if(AppDao.hasDownloadedVersion(AppListFragment.getItems(fragment).get(i).getAppVersionId()))
            {
                AppListFragment.getItems(fragment).get(i).setDownloaded(true);
            }
            else
            {
                AppListFragment.getItems(fragment).get(i).setDownloaded(false);
            }
        }
        
        // Sent only after every item has been updated, so the handler sees the final state.
        fragment.handler.sendEmptyMessage(3);
    }

}
