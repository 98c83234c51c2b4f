/*
 * Applies the same one-second delay before startReport, reaching the fragment through the
 * RestartClickListener that created it. An interrupt cancels the call.
 */
package unnamed;

class DelayedRestartThread extends Thread {
    final RestartClickListener listener;

    DelayedRestartThread(RestartClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        try {
            Thread.sleep(1000);
            listener.fragment.startReport();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
