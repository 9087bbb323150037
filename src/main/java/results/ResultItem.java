package results;

/**
 * One entry of a result set, such as a connection method offered by an mDL holder (its code is
 * the ConnectionType code).
 */
public final class ResultItem {
    public int code;
    public String label;
}
