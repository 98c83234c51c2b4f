/*
 * Picks a touch detector by platform level and attaches the listener before returning it, so
 * callers get a ready detector.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {

    public static GestureDetectorImpl create(Context context, GestureListener listener) {
        GestureDetectorImpl detector;

        int SDK_INT = Build.VERSION.SDK_INT;
        // Levels below 5 get Cupcake, levels 5 to 7 get MultiPointer (so level 7 gives
        // MultiPointer), and 8 and up get ScaleAware.
        if (SDK_INT < 5) {
            detector = new CupcakeGestureDetector(context);
        } else if (SDK_INT < 8) {
            detector = new MultiPointerGestureDetector(context);
        } else {
            detector = new ScaleAwareGestureDetector(context);
        }

        detector.setOnGestureListener(listener);

        return detector;
    }

}
