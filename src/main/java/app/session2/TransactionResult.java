/*
 * Immutable pair of a transaction ID and a status string, set once in the constructor and returned
 * unchanged by the two getters.
 */
package app.session2;

import errors.ConfigThreatReporter;

public class TransactionResult implements ConfigThreatReporter {



    public final String transactionId;
    public final String transactionStatus;

    public TransactionResult(String transactionId, String transactionStatus) {
        this.transactionId = transactionId;
        this.transactionStatus = transactionStatus;

    }

    public String getSDKTransactionID() {
        return transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;

    }

}
