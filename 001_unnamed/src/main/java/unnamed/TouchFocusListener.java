/*
 * Gives the touched view focus on press and release without consuming the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {
    final AccountNoticeView owner;

	TouchFocusListener(AccountNoticeView owner) {
		this.owner = owner;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            // The empty DOWN case falls through to UP, so both request focus, and returning false
            // lets the view still handle the event.
            case MotionEvent.ACTION_DOWN:{}
            case MotionEvent.ACTION_UP:{
                //点击时让页面获取焦点
                if(!v.hasFocus()){
                    v.requestFocus();
                }
            } break;
        }
        return false;
    }
}
