/*
 * Uses the same pattern as the notification stat task: it logs one "opstatus" field with a
 * different fixed value through OpStatusLog.writeOpStatus.
 */
package unnamed;

import com.telnolia.and.quametor.activity.SettingActivity;

import java.util.ArrayList;

public class SettingPointsStatTask implements Runnable {
    final SettingActivity settingActivity;

    public SettingPointsStatTask(SettingActivity settingactivity) {
        settingActivity = settingactivity;
    }

    @Override
    public void run() {
        ArrayList arraylist = new ArrayList();
        arraylist.add(new LogField("opstatus", "\u8BBE\u7F6E-\u79EF\u5206"));
        OpStatusLog.writeOpStatus(arraylist, settingActivity);
    }
}
