/*
 * Mutable holder pairing a captured step with a score that may be null.
 */
package app.passport;

public final class CaptureResult2 {
    public CapturedStep result;
    public Integer score;
}
