/*
 * Waits one second off the main thread, then calls startReport on the given fragment. If the sleep
 * is interrupted, the stack trace is printed and startReport is not called.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

public class DelayedRefreshThread extends Thread {

    final ReceiveAppFragment fragment;

    public DelayedRefreshThread(ReceiveAppFragment receiveAppFragment) {
        this.fragment = receiveAppFragment;
    }

    public void run() {
        try {
            Thread.sleep(1000);
            fragment.startReport();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
