package app.facequality;

/**
 * How far a face is from the optimal distance (a share of the optimal eye distance: positive when
 * too far, negative when too close) and its overall quality score from 0 to 1.
 */
public final class FaceQualityResult {
    public final double distanceDeviation;
    public final float quality;

    public FaceQualityResult(double distanceDeviation, float quality) {
        this.distanceDeviation = distanceDeviation;
        this.quality = quality;
    }
}
