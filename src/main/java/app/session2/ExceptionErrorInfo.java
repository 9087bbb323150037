package app.session2;

import errors.ErrorSummary;

/** A runtime error of the 3-D Secure SDK as its caller receives it: a code and a message. */
public class ExceptionErrorInfo implements ErrorSummary {

    public final String errorCode;
    public final String errorMessage;

    public ExceptionErrorInfo(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The error of a failure: its code (when it has one) and its message. */
    public ExceptionErrorInfo(Throwable t) {
        this(String.valueOf(ProtocolException.codeOf(t)), ProtocolException.messageOf(t));
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
