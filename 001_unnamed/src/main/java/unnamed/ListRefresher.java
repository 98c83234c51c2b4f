/*
 * Posted by PkgRefreshTask through runOnUiThread; it swaps the host's groupList contents for the
 * freshly built list.
 */
package unnamed;

import java.util.ArrayList;

class ListRefresher implements Runnable {
    final PkgRefreshTask host;

    private final ArrayList items;

    ListRefresher(PkgRefreshTask task, ArrayList list) {
        host = task;
        items = list;
    }

    @Override
    public void run() {
        host.host.groupList.clear();
        host.host.groupList.addAll(items);
    }

}
