/*
 * Scales a base face size by two factors and floors both results at the handler's minimum valid
 * face size.
 */
package app.face.convert;

import app.strings.NativeCore;
import app.work.ScanSettings;

import com.bribetra.iface.FaceHandler;
import com.bribetra.iface.enums.Parameter;

public final class FaceBounds {
    public static final int NO_LIMIT;

    static {
        NO_LIMIT = 0;
        String simpleName = FaceBounds.class.getSimpleName();
        NativeCore.decode(1977810739).concat(simpleName);
    }

    public static com.bribetra.android.dot.face.dto.IntPair scaledBounds(FaceHandler faceHandler, int i, double d, double d2) {
        if (ScanSettings.cachedValue == null) {
            // The minimum is parsed once into the shared ScanSettings.cachedValue and reused by
            // later calls even with another handler; a non-numeric value throws
            // NumberFormatException.
            ScanSettings.cachedValue = Integer.parseInt(faceHandler.getParam(Parameter.MIN_VALID_FACE_SIZE));
        }
        int intValue = ScanSettings.cachedValue.intValue();
        // Each product is truncated to int, then raised to the minimum; for example, minimum 40,
        // size 200 and factors 0.1 and 0.5 give (40, 100).
        return new com.bribetra.android.dot.face.dto.IntPair(Math.max(intValue, (int) (i * d)), Math.max(intValue, (int) (i * d2)));
    }
}
