package app.util2;

/**
 * A one-argument function under the name transform (CalibrationCallback's paused-reason step).
 */
public interface Consumer {
    Object transform(Object value);
}
