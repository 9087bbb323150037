package app.session2;

/**
 * The extra checks that a connection runs on the server's certificate chain: two check levels
 * (0 = off). computeLimit gives them as the check flags that CryptoUtil.verifyChain takes.
 */
public class ConnectionState2 {

    public int primaryLimit;
    public int secondaryLimit;

    /** 1 when the first check is on, 2 when the second is, 3 for both. */
    public int computeLimit() {
        return (primaryLimit > 0 ? 1 : 0) | (secondaryLimit > 0 ? 2 : 0);
    }
}
