/*
 * Makes the fragment's province popup non-focusable and dismisses it on any touch. It returns
 * true, so the touched view does no further handling of the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.telnolia.and.quametor.fragment.FlowOrderFragment;

public class FlowOrderTouchListener implements View.OnTouchListener {
	final FlowOrderFragment fragment;

	public FlowOrderTouchListener(FlowOrderFragment flowOrderFragment) {
		fragment = flowOrderFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		FlowOrderFragment.getProvincePopup(FlowOrderTouchListener.this.fragment)
				.setFocusable(false);
		FlowOrderFragment.getProvincePopup(FlowOrderTouchListener.this.fragment)
				.dismiss();
		return true;
	}
}
