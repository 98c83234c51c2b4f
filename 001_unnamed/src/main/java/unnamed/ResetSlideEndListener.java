/*
 * Animation listener for the slide toward the reset-password tab. When the slide ends, it posts
 * the view's current state as the message code, so the handler swaps in that page.
 */
package unnamed;

import android.view.animation.Animation;

class ResetSlideEndListener implements android.view.animation.Animation.AnimationListener {

    final UserCenterView owner;

    ResetSlideEndListener(UserCenterView owner) {

        this.owner = owner;

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.handler.sendEmptyMessage(owner.state);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
