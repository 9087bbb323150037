package app.session2;

import errors.ErrorDetails;
import errors.ErrorHolder;

/** A protocol error of a 3-D Secure transaction: the transaction's id and the error message. */
public class ProtocolErrorInfo implements ErrorHolder {

    public final String transactionId;
    public final ErrorDetails errorMessage;

    public ProtocolErrorInfo(String transactionId, ErrorDetails errorMessage) {
        this.transactionId = transactionId;
        this.errorMessage = errorMessage;
    }

    @Override
    public ErrorDetails getErrorMessage() {
        return errorMessage;
    }
}
