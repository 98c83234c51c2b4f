/*
 * Background thread that fetches the progress steps of the fragment's current task and builds one
 * row view per step. When no steps come back, it builds a single error text instead. It then posts
 * the views to ProfitTaskViewsUpdater on the UI thread. Each row gets a start, middle or end icon
 * by its position, and a second variant of that icon when the step's status is not 0.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.WoProfitFragment;

import java.util.ArrayList;
import java.util.List;

public class ProfitTaskViewBuilder extends Thread {
    final WoProfitFragment fragment;

    public ProfitTaskViewBuilder(WoProfitFragment woProfitFragment) {
        this.fragment = woProfitFragment;
    }

    @Override
    public void run() {
        // The app id and version id are passed as strings, along with the earn condition. The
        // current task is read three times here and must not be null.
        List<WoprofitTaskItem> tasks = new TasksApi().fetchTasks(new StringBuilder(String.valueOf(WoProfitFragment.getCurrentTask(this.fragment).getAppId())).toString(), new StringBuilder(String.valueOf(WoProfitFragment.getCurrentTask(this.fragment).getAppVersionId())).toString(), WoProfitFragment.getCurrentTask(this.fragment).getEarnconditions());
        List<View> views = new ArrayList();
        // A null or empty result gives one black TextView with the failure text instead of step
        // rows.
        if (tasks == null || tasks.isEmpty()) {
            TextView errorText = new TextView(WoProfitFragment.getFragmentContext(this.fragment));
            errorText.setText("获取任务进度失败");
            errorText.setTextColor(WoProfitFragment.getFragmentContext(this.fragment).getResources().getColor(R.color.black));
            views.add(errorText);
        } else {
            for (int i = 0; i < tasks.size(); i++) {
                View view = View.inflate(WoProfitFragment.getFragmentContext(this.fragment), R.layout.view_item_woprofittask, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.woprofittask_item_icon);
                TextView descText = (TextView) view.findViewById(R.id.woprofittask_item_middle_tv);
                TextView scoreText = (TextView) view.findViewById(R.id.woprofittask_item_right_tv);
                descText.setText(tasks.get(i).getEarnconditionsDesc());
                // A score of zero hides the score text. Any other score is shown with a plus sign,
                // e.g. 5 gives "+5".
                if (tasks.get(i).getScore() == 0) {
                    scoreText.setVisibility(View.GONE);
                } else {
                    scoreText.setText("+" + tasks.get(i).getScore());
                }
                // The first step takes the start icon, the last the end icon and the others the
                // middle icon. A list with one step takes the start icon. A status other than 0
                // picks the second icon variant and turns the score green.
                if (i == 0) {
                    if (tasks.get(i).getStatus() == 0) {
                        imageView.setImageResource(R.drawable.icon_wftask_start_s);
                    } else {
                        imageView.setImageResource(R.drawable.icon_wftask_start_f);
                        scoreText.setTextColor(WoProfitFragment.getFragmentContext(this.fragment).getResources().getColor(R.color.green));
                    }
                } else if (i == tasks.size() - 1) {
                    if (tasks.get(i).getStatus() == 0) {
                        imageView.setImageResource(R.drawable.icon_wftask_end_s);
                    } else {
                        imageView.setImageResource(R.drawable.icon_wftask_end_f);
                        scoreText.setTextColor(WoProfitFragment.getFragmentContext(this.fragment).getResources().getColor(R.color.green));
                    }
                } else if (tasks.get(i).getStatus() == 0) {
                    imageView.setImageResource(R.drawable.icon_wftask_mid_s);
                } else {
                    imageView.setImageResource(R.drawable.icon_wftask_mid_f);
                    scoreText.setTextColor(WoProfitFragment.getFragmentContext(this.fragment).getResources().getColor(R.color.green));
                }
                views.add(view);
            }
        }
        // The views are built off the UI thread and attached only inside the posted runnable. If
        // the fragment has no activity, they are dropped.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new ProfitTaskViewsUpdater(this, views));
        }
    }
}
