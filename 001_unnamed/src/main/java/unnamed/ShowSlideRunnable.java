/*
 * Posts message 1 so the handler slides the marker to the state already set.
 */
package unnamed;

// 点击切换按钮（用户信息/修改密码）
class ShowSlideRunnable implements Runnable {

    final UserCenterView owner;

    ShowSlideRunnable(UserCenterView owner) {

        this.owner = owner;

    }

    @Override
    public void run() {
        owner.handler.sendEmptyMessage(1);

    }
}
