/*
 * Listener for LoadingActivity that reacts only to action type 10066329: it marks help as read in
 * LoginPrefs and restarts loading. The value argument and all other types are ignored.
 */
package unnamed;

import com.telnolia.and.quametor.activity.LoadingActivity;

public class LoadingCallback implements ActionListener {


    final LoadingActivity activity;


    public LoadingCallback(LoadingActivity activity) {
        super();
        this.activity = activity;
    }


	@Override
	public void onAction(Object value, int type) {
		if(type == 10066329)
        {
    		LoginPrefs loginPrefs = new LoginPrefs(activity.getApplicationContext());
            loginPrefs.markHelpRead();
            LoadingActivity.restartLoading(activity);
        }
	}
}
