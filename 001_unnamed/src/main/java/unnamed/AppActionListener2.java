/*
 * Callback contract through which AppListAdapter2 and its click listeners hand row clicks and
 * button setup to the host.
 */
package unnamed;

import android.widget.Button;
import android.widget.ProgressBar;

public interface AppActionListener2 {                   // 应用商城动作监听器
    void onItemClick(int position);
    void bindItemButton(Button button, ProgressBar progressBar, WoprofitItem item);
    void onItemButtonClick(Button button, ProgressBar progressBar, WoprofitItem item);
}
