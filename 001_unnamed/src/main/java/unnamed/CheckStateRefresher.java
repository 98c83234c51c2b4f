/*
 * Runnable that re-enables the fragment's receiver, then refreshes each listed item's downloaded
 * flag from AppDao by its app version id, and then asks the UI thread to redraw the list.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.AppListFragment;

public class CheckStateRefresher implements Runnable
{
	final AppListFragment fragment;

	public CheckStateRefresher( AppListFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.setReceiverEnabled( true );

		if ( AppListFragment.getItems( fragment ) != null && !AppListFragment.getItems( fragment ).isEmpty() )
		{
			for ( int i = 0; i < AppListFragment.getItems( fragment ).size(); i++ )
			{
				AppListFragment.getItems( fragment ).get( i ).setDownloaded(
				        AppDao.hasDownloadedVersion( AppListFragment.getItems( fragment ).get( i ).getAppVersionId() ) );
			}
		}
		
		
		// getActivity() returns null once the fragment is detached, and in that case the redraw is
		// skipped.
		if( fragment.getActivity() != null )
		{
			fragment.getActivity().runOnUiThread( new NotifyAdapterRunnable( this ) ) ;			
		}
	}


}
