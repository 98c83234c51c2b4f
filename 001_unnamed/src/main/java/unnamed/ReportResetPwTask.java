/*
 * Runnable that logs one operation-status record for a tap on the change-password tab;
 * UserCenterView starts it on its own thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// 点击修改密码按钮统计
class ReportResetPwTask implements Runnable {

    final UserCenterView owner;

    ReportResetPwTask(UserCenterView owner) {

        this.owner = owner;

    }

    @Override
    public void run() {
        List<LogField> fields = new ArrayList<LogField>();
        fields.add(new LogField("opstatus", "修改密码"));
        OpStatusLog.report(fields, owner.getContext());
    }
}
