/*
 * Click listener for the log-off button that asks its UserInfoView to open the log-off screen.
 */
package unnamed;

import android.view.View;

class LogoffClickListener implements View.OnClickListener {
    final UserInfoView owner;

    LogoffClickListener(UserInfoView userinfoview) {

        owner = userinfoview;
    }

    @Override
    public void onClick(View view) {
        owner.startLogoffActivity();

    }
}
