/*
 * Same end-of-slide behaviour as the range listener: currentMode, read when the animation
 * finishes, is posted as the handler's message code.
 */
package unnamed;

import android.view.animation.Animation;

class SlideToTodayListener implements Animation.AnimationListener {
	final WorkNoteView owner;

	SlideToTodayListener(WorkNoteView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.handler.sendEmptyMessage(owner.currentMode);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
