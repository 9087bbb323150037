package app.liveness.settings;

import com.bribetra.android.dot.face.livenesscheck.model.SegmentConfiguration;

import java.util.List;

/**
 * The liveness check's settings, copied from its arguments: the dot segments to show, the face
 * size limits (shares of the frame's shorter side), the dot positions the tracker needs and the
 * tolerated distance deviation.
 */
public final class LivenessSettings {
    public List<SegmentConfiguration> segmentList;
    public double minFaceSizeRatio;
    public double maxFaceSizeRatio;
    public int minValidSegmentCount;
    public double proximityTolerance;
}
