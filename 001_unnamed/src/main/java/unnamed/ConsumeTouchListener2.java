/*
 * Returns true for every touch event, so the view it is set on handles all touches itself and none
 * pass on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * <p>消费掉所有的点击事件，避免穿透</p>
 */
class ConsumeTouchListener2 implements View.OnTouchListener {
    final AppInfoView owner;

    ConsumeTouchListener2(AppInfoView owner)
    {
		this.owner = owner;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
