/*
 * Logs a single operation-status entry for the settings screen. It passes a list holding one
 * "opstatus" field with a fixed text value to OpStatusLog.writeOpStatus, together with the
 * activity.
 */
package unnamed;

import com.telnolia.and.quametor.activity.SettingActivity;

import java.util.ArrayList;

public class SettingNotifyStatTask implements Runnable {
    final SettingActivity settingActivity;

    public SettingNotifyStatTask(SettingActivity settingactivity) {
        settingActivity = settingactivity;
    }

    @Override
    public void run() {
        ArrayList arraylist = new ArrayList();
        arraylist.add(new LogField("opstatus", "\u8BBE\u7F6E-\u901A\u77E5\u4E0E\u6D3B\u52A8"));
        OpStatusLog.writeOpStatus(arraylist, settingActivity);
    }
}
