/*
 * Runs the user center's marker slides and page switches on the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 用户中心页面的Handler
 */
class UserCenterHandler extends Handler {

    final UserCenterView owner;

    UserCenterHandler(UserCenterView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Codes 1 and 2 slide the tab marker to owner.state, with or without an end listener.
            // Codes 3 and 4 equal the two slide states and come from those listeners.
            case 1:
                owner.slideTo(owner.state, true);
                break;
            case 2:
                owner.slideTo(owner.state, false);
                break;
            case 3:
                owner.showCurrentPage();
                // showCurrentPage calls slideTo without a listener, so this branch does not loop
                // back into another message.
                owner.contentLayout.removeAllViews();
                owner.contentLayout.addView(owner.userInfoView, owner.layoutParams);
                break;
            case 4:
                // The reset-password page is built on first use and reused afterwards.
                if (owner.resetPwView == null) {
                    owner.resetPwView = new ResetPasswordView(owner.getContext(), owner.callback);
                }
                owner.showCurrentPage();
                owner.contentLayout.removeAllViews();
                owner.contentLayout.addView(owner.resetPwView, owner.layoutParams);
                break;
            default:
                break;
        }
    }
}
