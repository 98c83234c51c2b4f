/*
 * Background thread that fetches the recommended items and sets each item's downloaded flag from
 * AppDao. It rebinds the current task to the fresh item with the same version id, then posts
 * ProfitListUpdater. When there is no data it posts ProfitEmptyUpdater instead.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

import java.util.List;

public class ProfitTaskLoader extends Thread {
    final WoProfitFragment fragment;

    public ProfitTaskLoader(WoProfitFragment woProfitFragment) {
        this.fragment = woProfitFragment;
    }

    @Override
    public void run() {
        TitledItemsHolder holder = new WzRecApi().queryWzRec();
        // A null holder, a null list and an empty list all count as no data.
        if (holder == null || holder.getItems() == null || holder.getItems().isEmpty()) {
            if (this.fragment.getActivity() != null) {
                this.fragment.getActivity().runOnUiThread(new ProfitEmptyUpdater(this));
            }
            return;
        }
        List<WoprofitItem> items = holder.getItems();
        for (int j = 0; j < items.size(); j++) {
            boolean isDown = AppDao.hasDownloadedVersion(items.get(j).getAppVersionId());
            items.get(j).setDownloaded(isDown);
            // When the current task is null, nothing is replaced. If several items share its
            // version id, the last one becomes current.
            if (!(WoProfitFragment.getCurrentTask(this.fragment) == null || WoProfitFragment.getCurrentTask(this.fragment).getAppVersionId() != items.get(j).getAppVersionId())) {
                WoProfitFragment.setCurrentTask(this.fragment, items.get(j));
            }
        }
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new ProfitListUpdater(this, items));
        }
    }
}
