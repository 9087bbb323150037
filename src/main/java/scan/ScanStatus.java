package scan;

/**
 * Where a document scan run by a ScanController stands once its result is in.
 */
public enum ScanStatus {
    COMPLETE,
    FAILED
}
