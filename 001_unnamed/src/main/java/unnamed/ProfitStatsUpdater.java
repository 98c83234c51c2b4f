/*
 * Shows the diamond stats as HTML in the coin text. Index 1 is the earned count and index 0, with
 * a suffix, is the remaining count. E.g. {40, 120} shows 120 earned and 40 remaining.
 */
package unnamed;

import android.text.Html;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

class ProfitStatsUpdater implements Runnable {
    private final int[] dis;
    final ProfitStatsThread thread;

    ProfitStatsUpdater(ProfitStatsThread profitStatsThread, int[] diamonds) {
        this.thread = profitStatsThread;
        this.dis = diamonds;
    }

    @Override
    public void run() {
        WoProfitFragment.getCoinText(this.thread.fragment).setText(Html.fromHtml(String.format("<font color=\"#000000\">已赚取钻石：</font><font color=\"#fe5722\">%1s</font>钻石  <font color=\"#000000\">剩余未导钻石：</font><font color=\"#fe5722\">%2s</font>", new Object[]{Integer.valueOf(this.dis[1]), new StringBuilder(String.valueOf(this.dis[0])).append("钻石").toString()})));
    }
}
