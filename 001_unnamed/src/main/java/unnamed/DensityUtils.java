package unnamed;

import android.content.Context;

/** dp to pixels on the device's screen. */
public class DensityUtils {

	public static int dipToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dipToPx(context, dp);
	}

	public static int toPx(Context context, float dp) {
		return dipToPx(context, dp);
	}
}
