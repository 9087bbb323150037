/*
 * Lists the solver model files bundled as raw resources. Each constant pairs the model's resource
 * id with the file name it goes by and with the id of a companion *_sha1 raw resource. The three
 * values are fixed per constant and exposed only through getters. The enum itself opens, copies
 * and compares nothing, so any reading of these resources happens in its callers.
 */
package app.face;

import com.bribetra.android.dot.face.R;

public enum SolverResource {

    /**
     * Arguments are (resource id, file name, digest resource id). In every constant the file name
     * is the constant name lower-cased, with underscores turned into hyphens and ".solver"
     * appended. Adding a model means keeping all three values in step.
     */
    FACE_ATTRIBUTE_BACKGROUND_UNIFORMITY(R.raw.face_attribute_background_uniformity, "face-attribute-background-uniformity.solver", R.raw.face_attribute_background_uniformity_sha1),
    FACE_ATTRIBUTE_EYE_STATUS(R.raw.face_attribute_eye_status, "face-attribute-eye-status.solver", R.raw.face_attribute_eye_status_sha1),
    FACE_ATTRIBUTE_GLASS_STATUS(R.raw.face_attribute_glass_status, "face-attribute-glass-status.solver", R.raw.face_attribute_glass_status_sha1),
    FACE_ATTRIBUTE_MOUTH_STATUS(R.raw.face_attribute_mouth_status, "face-attribute-mouth-status.solver", R.raw.face_attribute_mouth_status_sha1),
    FACE_ATTRIBUTE_PASSIVE_LIVENESS(R.raw.face_attribute_passive_liveness, "face-attribute-passive-liveness.solver", R.raw.face_attribute_passive_liveness_sha1),
    FACE_DETECTOR_EYE_VALIDATION(R.raw.face_detector_eye_validation, "face-detector-eye-validation.solver", R.raw.face_detector_eye_validation_sha1),
    FACE_DETECTOR_FACE_REGRESSOR(R.raw.face_detector_face_regressor, "face-detector-face-regressor.solver", R.raw.face_detector_face_regressor_sha1),
    FACE_DETECTOR_LANDMARKS_FAST(R.raw.face_detector_landmarks_fast, "face-detector-landmarks-fast.solver", R.raw.face_detector_landmarks_fast_sha1),
    FACE_LIVENESS(R.raw.face_liveness, "face-liveness.solver", R.raw.face_liveness_sha1),
    FACE_VERIFICATION_FAST(R.raw.face_verification_fast, "face-verification-fast.solver", R.raw.face_verification_fast_sha1);


    private final int resourceId;
    private final String filename;
    /**
     * Id of the companion *_sha1 resource, held separately from resourceId so callers can fetch
     * the model and its digest entry independently.
     */
    private final int digestResourceId;

    SolverResource(int resourceId, String filename, int digestResourceId) {
        this.resourceId = resourceId;
        this.digestResourceId = digestResourceId;
        this.filename = filename;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getDigestResourceId() {
        return digestResourceId;
    }

    public String getFilename() {
        return filename;
    }
}
