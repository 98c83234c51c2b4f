/*
 * Background task that waits 100 ms and then posts message 1 to the user center handler, which
 * starts the first slide.
 */
package unnamed;

//延时滑动
class DelayedSlideTask implements Runnable {

    final UserCenterView owner;

    DelayedSlideTask(UserCenterView usercenterview1) {

        owner = usercenterview1;

    }

    @Override
    public void run() {
        try {
            Thread.sleep(100L);
            owner.handler.sendEmptyMessage(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
