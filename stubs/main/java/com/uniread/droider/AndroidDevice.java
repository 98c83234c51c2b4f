package com.uniread.droider;

import android.os.Parcel;

/**
 * Stand-in for the outside droider library's device handle (sent between processes on the root path).
 * Only what the app's code calls: made from a parcel by AndroidDeviceCreator.
 */
public class AndroidDevice {
    public AndroidDevice(Parcel in) {
    }
}
