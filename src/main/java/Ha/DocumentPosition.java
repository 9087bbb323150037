package Ha;

/**
 * Where the document lies in a frame: its perspective angle in degrees and the share of the frame
 * it covers, in percent.
 */
public final class DocumentPosition {
    public int angle;
    public int area;
}
