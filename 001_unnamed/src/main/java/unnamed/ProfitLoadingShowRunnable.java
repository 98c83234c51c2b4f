/*
 * Only sets the fragment's sign-in-time-reached flag to true, through
 * WoProfitFragment.setSignInTimeReached.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class ProfitLoadingShowRunnable implements Runnable {
    final WoProfitFragment fragment;

    public ProfitLoadingShowRunnable(WoProfitFragment woProfitFragment) {
        this.fragment = woProfitFragment;
    }

    @Override
    public void run() {
        WoProfitFragment.setSignInTimeReached(this.fragment, true);
    }
}
