package errors;

/**
 * The end of a 3-D Secure challenge as the SDK reports it: the SDK's transaction id and the
 * status the issuer gave.
 */
public interface ConfigThreatReporter {

    String getSDKTransactionID();

    String getTransactionStatus();
}
