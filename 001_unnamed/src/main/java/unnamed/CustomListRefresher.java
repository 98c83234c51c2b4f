/*
 * Replaces the contents of the static SharePkgView.sharedGroups with the given list, clearing it
 * first so repeated runs never accumulate duplicates.
 */
package unnamed;

import java.util.List;

class CustomListRefresher implements Runnable {
    final SharePkgView host;
    private final List items;

    CustomListRefresher(SharePkgView view, List items) {
        this.host = view;
        this.items = items;
    }

    @Override
    public void run() {
        SharePkgView.sharedGroups.clear();
        SharePkgView.sharedGroups.addAll(this.items);
    }
}
