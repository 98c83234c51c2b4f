/*
 * Runs on the UI thread after ItemStateRefresher has set the downloaded flags, and redraws the
 * fragment's task list adapter if that adapter is not null.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

class AdapterNotifier implements Runnable {
    final ItemStateRefresher refresher;

    AdapterNotifier(ItemStateRefresher itemStateRefresher) {
        this.refresher = itemStateRefresher;
    }

    @Override
    public void run() {
        if (WoNewTaskFragment.getAdapter(this.refresher.fragment) != null) {
            WoNewTaskFragment.getAdapter(this.refresher.fragment).notifyDataSetChanged();
        }
    }
}
