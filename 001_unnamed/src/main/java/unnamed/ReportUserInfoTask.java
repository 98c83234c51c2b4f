/*
 * Runnable that logs one operation-status record for a tap on the account-info tab; UserCenterView
 * starts it on a new thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

//点击用户信息按钮统计
class ReportUserInfoTask implements Runnable {

    final UserCenterView owner;

    ReportUserInfoTask(UserCenterView owner) {

        this.owner = owner;

    }

    @Override
    public void run() {
        List<LogField> fields = new ArrayList<LogField>();
        fields.add(new LogField("opstatus", "账户信息"));
        OpStatusLog.report(fields, owner.getContext());
    }
}
