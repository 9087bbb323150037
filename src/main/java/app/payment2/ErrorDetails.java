/*
 * Carries a payment error as a code, a message and optional details, and passes it between Android
 * components through Parcel. Factory methods fill in the code for common failure kinds, and
 * fromException stores the full stack trace as the details. writeToParcel and CREATOR must stay in
 * step because both use the order code ordinal, message, details.
 */
package app.payment2;

import android.os.Parcel;
import android.os.Parcelable;

import app.compat.WorkSpecMapper;
import app.strings.NativeCore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;

public final class ErrorDetails implements Parcelable {

    public static final Creator<ErrorDetails> CREATOR = new Creator<ErrorDetails>() {
        @Override
        public ErrorDetails createFromParcel(Parcel in) {
            final ErrorDetails ret = new ErrorDetails();

            // Reads the ordinal written by writeToParcel. Reordering or inserting ErrorCode
            // constants changes which code an already-written parcel maps to, and an out-of-range
            // ordinal throws ArrayIndexOutOfBoundsException.
            ret.code = ErrorCode.values()[in.readInt()];
            ret.message = in.readString();
            ret.details = in.readString();

            return ret;
        }

        @Override
        public ErrorDetails[] newArray(int size) {
            return new ErrorDetails[size];
        }
    };
    public ErrorCode code;
    public String message;
    public String details;

    /**
     * Leaves details null. equals treats null details as an ordinary value, and hashCode counts
     * them as 0.
     */
    public ErrorDetails(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ErrorDetails malformedResponse(String details) {
        return new ErrorDetails(
                ErrorCode.ERROR_CODE_PAYMENT_PROVIDER_CONNECTION_MALFORMED_RESPONSE,
                NativeCore.d(1889246345),
                details
        );
    }

    public static ErrorDetails internalError(String details) {
        return new ErrorDetails(
                ErrorCode.ERROR_CODE_PAYMENT_PROVIDER_INTERNAL_ERROR,
                details
        );
    }

    public static ErrorDetails threeDsFailed(String details) {
        return new ErrorDetails(
                ErrorCode.ERROR_CODE_THREEDS2_FAILED,
                details
        );
    }

    /**
     * Prints the cause's stack trace, including its chained causes, into an in-memory writer so
     * the whole trace becomes the details string.
     */
    public static ErrorDetails fromException(Exception cause) {
        final StringWriter stackTraceCollector = new StringWriter();
        cause.printStackTrace(new PrintWriter(stackTraceCollector));
        return new ErrorDetails(
                ErrorCode.ERROR_CODE_UNEXPECTED_EXCEPTION,
                NativeCore.d(753154205),
                stackTraceCollector.toString()
        );
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ErrorDetails that = (ErrorDetails) o;
        return Objects.equals(this.code, that.code) && Objects.equals(this.message, that.message) && Objects.equals(this.details, that.details);
    }

    @Override
    public int hashCode() {
        // Starts from the code's hash times 31 and folds in the message through
        // WorkSpecMapper.hashMix. Details are added last and count as 0 when null.
        int result = WorkSpecMapper.hashMix(code.hashCode() * 31, 31, message);
        result = result + (details != null ? details.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes the ordinal rather than the name, so the reader and writer must share the same
        // ErrorCode order.
        dest.writeInt(this.code.ordinal());
        dest.writeString(this.message);
        dest.writeString(this.details);
    }

    public ErrorDetails(ErrorCode code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    /**
     * Used by CREATOR, which then sets all three fields directly.
     */
    public ErrorDetails() {
    }

}
