/*
 * Reacts to tab selection in ClassicActivity by bringing up the profit page and switching the
 * profit fragment's view between two modes.
 */
package unnamed;

import com.telnolia.and.quametor.activity.ClassicActivity;

public class ClassicTabListener implements TabChangeListener {

	final ClassicActivity		activity ;
	
	public ClassicTabListener(ClassicActivity a){
		this.activity = a ;
	}
	
	@Override
	public void onTabSelected(int position) {
		// Any page other than 4096 is replaced by the profit page before the tab logic runs.
		if (ClassicActivity.getCurrentPage(activity) != 4096){
			ClassicActivity.showProfitPageFor(activity);
		}
		if (ClassicActivity.getNavigationBar(activity).getSelectedIndex() == position) {
			return ;
		}
		// Only position 0 gives mode false and tab color 0; positions 1, 2 and up all give mode
		// true and tab color 1.
		if (position == 0){
			ClassicActivity.getProfitFragment(activity).switchView(false);
			ClassicActivity.getNavigationBar(activity).updateTabColors(0);
		}else {
			ClassicActivity.getProfitFragment(activity).switchView(true);
			ClassicActivity.getNavigationBar(activity).updateTabColors(1);
		}
	}

}
