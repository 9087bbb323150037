package auth;

import app.compat.WorkSpecMapper;

import android.os.Parcel;
import android.os.Parcelable;

import app.strings.NativeCore;

/**
 * Authentication request parameters
 */
public final class AuthRequestParameters implements Parcelable {

    /**
     * Fields are read in the same order writeToParcel writes them: clientId, sessionId, then the
     * priority ordinal. Reordering either side corrupts every parcel.
     */
    public static final Creator<AuthRequestParameters> CREATOR = new Creator<>() {
        public AuthRequestParameters createFromParcel(Parcel p) {
            // The marker constructor sets no fields, so only the assignments below give the object
            // its values.
            AuthRequestParameters parameters = new AuthRequestParameters(0);

            parameters.clientId = NativeCore.lookup(1728387356);
            parameters.sessionId = parameters.clientId;
            parameters.priority = RequestPriority.HIGH;

            // These reads overwrite the defaults set just above.
            parameters.clientId = p.readString();
            parameters.sessionId = p.readString();
            // Priority travels as an ordinal, so an int outside 0..2 throws
            // ArrayIndexOutOfBoundsException.
            parameters.priority = RequestPriority.values()[p.readInt()];

            return parameters;
        }

        public AuthRequestParameters[] newArray(int size) {
            return new AuthRequestParameters[size];
        }
    };

    /**
     * The priority of the request
     */
    public enum RequestPriority {
        /**
         * Ordinals are written into parcels, so reordering or inserting constants changes how
         * existing parcels decode.
         */
        LOW, MEDIUM, HIGH;
    }

    /**
     * Client Id
     */
    public String clientId;

    /**
     * Session Id
     */
    public String sessionId;

    /**
     * The request priority
     */
    public RequestPriority priority;

    /**
     * Instantiate fields.
     */
    public AuthRequestParameters() {
        clientId = NativeCore.lookup(800762761);
        sessionId = clientId;
        priority = RequestPriority.HIGH;
    }

    /**
     * Construct an auth request parameter with a client id and session id
     *
     * @param clientId the client id
     * @param sessionId the session id
     * @param priority the request priority
     */
    public AuthRequestParameters(String clientId, String sessionId, RequestPriority priority) {
        this.clientId = NativeCore.lookup(955322659);
        this.sessionId = this.clientId;
        // The looked-up default is replaced at once by the arguments. A null argument stays null,
        // and hashCode and equals then throw NullPointerException.
        this.clientId = clientId;
        this.sessionId = sessionId;
        this.priority = priority;
    }

    /**
     * Construct without initialising any field.
     *
     * @param marker ignored
     */
    public AuthRequestParameters(int marker) {}

    /**
     * @return a hash code
     */
    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike. A null clientId or
        // priority throws here.
        return WorkSpecMapper.hashMix(clientId.hashCode() * 31, 31, sessionId) + priority.hashCode();
    }

    /**
     * @param  o an object
     * @return true if the objects are equal
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The exact class is compared, so no subclass instance is ever equal.
        if (o == null || AuthRequestParameters.class != o.getClass()) {
            return false;
        }

        AuthRequestParameters that = (AuthRequestParameters) o;

        if (!clientId.equals(that.clientId)) {
            return false;
        }

        if (!sessionId.equals(that.sessionId)) {
            return false;
        }

        return priority == that.priority;
    }

    /**
     * Convert into parcel
     *
     * @param  p the parcel
     * @param  flags flags
     */
    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(clientId);
        p.writeString(sessionId);
        // A null priority throws NullPointerException here.
        p.writeInt(priority.ordinal());
    }

    /**
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
