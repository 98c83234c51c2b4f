/*
 * Runs on its own thread to broadcast a request that the home page change its title text to the
 * receive label (我要接收); the broadcast carries an action type, an action value and the state code
 * 514 in its extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

public class ChangeTitleThread2 extends Thread {

    final ReceiveAppFragment fragment;

    public ChangeTitleThread2(ReceiveAppFragment receiveAppFragment) {
        this.fragment = receiveAppFragment;
    }

    public void run(){
        Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
        intent.putExtra("change_back_state", 514);
        intent.putExtra("action_type", "change_title_tv");
        intent.putExtra("action_value", "我要接收");
        // getActivity returns null once the fragment is detached, so in that case the broadcast is
        // skipped instead of failing.
        Context activity = fragment.getActivity();
        if (activity != null) {
            activity.sendBroadcast(intent);
        }
    }
}
