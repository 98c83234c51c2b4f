/*
 * Package-private Runnable that CheckStateRefresher posts to the UI thread; it tells the
 * fragment's adapter to redraw and skips the call when the adapter is null.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.AppListFragment;

  class NotifyAdapterRunnable implements Runnable {
    final CheckStateRefresher refresher;

    NotifyAdapterRunnable(CheckStateRefresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        if(AppListFragment.getAdapter( refresher.fragment ) != null )
        { 
        	AppListFragment.getAdapter( refresher.fragment ).notifyDataSetChanged();            			            	
        }
    }
      }
