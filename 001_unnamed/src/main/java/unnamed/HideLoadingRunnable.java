/*
 * Runnable whose only action is to turn the given fragment's receiver off; CheckStateRefresher
 * turns it back on.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.AppListFragment;

public class HideLoadingRunnable implements Runnable 
{

	final AppListFragment fragment;

	public HideLoadingRunnable( AppListFragment fragment )
	{
		this.fragment = fragment ;
	}
	@Override
	public void run()
	{
		fragment.setReceiverEnabled( false ) ;
	}

}
