/*
 * Runnable wrapper that calls LoadingActivity.startLoading, so the start can be posted or
 * scheduled.
 */
package unnamed;

import com.telnolia.and.quametor.activity.LoadingActivity;

public class LoadingStartTask implements Runnable {

    final LoadingActivity activity;

    public LoadingStartTask(LoadingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        LoadingActivity.startLoading(activity);
    }

}
