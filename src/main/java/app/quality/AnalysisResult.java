package app.quality;

import app.passport.FaceSnapshot;
import detection.AppComponent;

/**
 * A face snapshot with the quality feedback measured on it.
 */
public final class AnalysisResult {
    public final FaceSnapshot snapshot;
    public final AppComponent feedback;

    public AnalysisResult(FaceSnapshot snapshot, AppComponent feedback) {
        this.snapshot = snapshot;
        this.feedback = feedback;
    }
}
