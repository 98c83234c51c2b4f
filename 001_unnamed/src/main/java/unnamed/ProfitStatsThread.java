/*
 * Thread that queries the remaining diamonds and stores the first value as the fragment's current
 * state. It then posts ProfitStatsUpdater so the UI thread shows both values.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class ProfitStatsThread extends Thread {
    final WoProfitFragment fragment;

    public ProfitStatsThread(WoProfitFragment woProfitFragment) {
        this.fragment = woProfitFragment;
    }

    @Override
    public void run() {
        int[] dis = new RestDiamondsApi().queryRestDiamonds();
        WoProfitFragment.setCurrentState(this.fragment, dis[0]);
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new ProfitStatsUpdater(this, dis));
        }
    }
}
