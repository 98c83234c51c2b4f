/*
 * Rebuilds AndroidDevice objects from a Parcel for Android's Parcelable mechanism; the raw
 * interface methods forward to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.uniread.droider.AndroidDevice;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class AndroidDeviceCreator implements Parcelable.Creator {
	
	public AndroidDevice readDevice(Parcel device) {
		return new AndroidDevice(device);
	}
	
	public AndroidDevice[] newDeviceArray(int len) {
		return new AndroidDevice[len];
	}

	@Override
	public Object createFromParcel(Parcel device) {
		return readDevice(device);
	}

	@Override
	public Object[] newArray(int len) {
		// The returned array's slots all start as null.
		return newDeviceArray(len);
	}
}
