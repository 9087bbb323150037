package detection;

/**
 * The quality feedback of one analysed face frame: the scores that the capture instructions
 * (facecapture.quality) check against their ranges. A null score is one that was not measured.
 */
public final class AppComponent {

    public Double backgroundUniformity;
    public Double brightness;
    public Double contrast;
    public Double eyeStatus;
    public Double faceConfidence;
    public Double glassStatus;
    public Double light;
    public Double mouthStatus;
    public Double pitchAngle;
    public Double position;
    public Double proximity;
    public Double shadow;
    public Double sharpness;
    public Double uniqueIntensityLevels;
    public Double yawAngle;
}
