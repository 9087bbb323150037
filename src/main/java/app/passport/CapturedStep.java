/*
 * Immutable pairing of a capture step id with the photo taken for it; both references are stored
 * exactly as given.
 */
package app.passport;

import com.bribetra.android.dot.face.dto.Photo;
import com.bribetra.android.dot.face.facecapture.steps.CaptureStepId;

public final class CapturedStep {
    public final CaptureStepId stepId;
    public final Photo photo;

    public CapturedStep(
            final CaptureStepId stepId,
            final Photo photo
    ) {
        this.stepId = stepId;
        this.photo = photo;
    }

}
