/*
 * Hides the conversation screen's tip view once the animation this listener is attached to
 * finishes; the start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.belralio.mechatlibrary.ui.ConversationActivity;

public class AnimationEndHideListener implements Animation.AnimationListener{

	public AnimationEndHideListener(ConversationActivity activity){
		this.activity = activity;
	}

	final ConversationActivity activity;

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the hidden tip no longer takes layout space.
		ConversationActivity.getTipView(activity).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
