/*
 * Lazily creates one process-wide FaceHandler and configures it when it is first created.
 * getFaceHandler delegates to getOrCreateFaceHandler with null parameters. Both methods are
 * synchronized on the class, so the handler is built and configured once per empty field, and the
 * parameters of the caller that builds it are the ones applied. Later calls return the stored
 * instance and ignore any DotFaceParameters they pass, so a new detection threshold never reaches
 * an existing handler.
 */
package app.face;

import com.bribetra.android.dot.face.DotFaceParameters;
import com.bribetra.iface.FaceHandler;
import com.bribetra.iface.enums.FaceCropMethodValue;
import com.bribetra.iface.enums.FaceTemplateExtractionSpeedAccuracyMode;
import com.bribetra.iface.enums.FacedetSpeedAccuracyMode;
import com.bribetra.iface.enums.Parameter;

import app.strings.NativeCore;

public final class FaceHandlerProvider {
    public static FaceHandler faceHandler;

    static {
        String simpleName = FaceHandlerProvider.class.getSimpleName();
        NativeCore.d(450946434).concat(simpleName);
    }

    public static synchronized FaceHandler getFaceHandler() {
        return getOrCreateFaceHandler(null);
    }

    public static synchronized FaceHandler getOrCreateFaceHandler(DotFaceParameters faceParams) {
        if (faceHandler == null) {
            faceHandler = new FaceHandler();
            configureFaceHandler(faceParams);
            faceHandler.getParam(Parameter.FACEDET_CONFIDENCE_THRESHOLD);
        }
        return faceHandler;
    }

    /**
     * Requires faceHandler to be non-null, because it writes straight to the static field. The
     * crop method, detection mode, template extraction mode and minimum background ratio are
     * always set. The confidence threshold is set only when faceParams is given; otherwise the
     * handler keeps whatever value it already has.
     */
    public static void configureFaceHandler(DotFaceParameters faceParams) {
        faceHandler.setParam(Parameter.FACE_CROP_METHOD, FaceCropMethodValue.FULL_FRONTAL.toString());
        faceHandler.setParam(Parameter.FACEDET_SPEED_ACCURACY_MODE, FacedetSpeedAccuracyMode.FAST.toString());
        faceHandler.setParam(Parameter.FACETMPLEXT_SPEED_ACCURACY_MODE, FaceTemplateExtractionSpeedAccuracyMode.FAST.toString());
        faceHandler.setParam(Parameter.MIN_BG_RATIO, NativeCore.d(1110867610));
        if (faceParams != null) {
            faceHandler.setParam(Parameter.FACEDET_CONFIDENCE_THRESHOLD, String.valueOf(faceParams.getFaceDetectionConfidenceThreshold()));
        }
    }
}
