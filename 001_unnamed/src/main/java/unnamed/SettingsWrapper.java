/*
 * Public wrapper that forwards the sound and vibration switches to a FileCache2 built from the
 * given context.
 */
package unnamed;

import android.content.Context;

public class SettingsWrapper {
    private FileCache2 settings;

    public SettingsWrapper(Context context) {
        settings = new FileCache2(context);
    }

    public void setSoundEnabled(boolean enable) {
        settings.setSoundEnabled(enable);
    }

    public void setVibrationEnabled(boolean enable) {
        settings.setVibrationEnabled(enable);
    }

}
