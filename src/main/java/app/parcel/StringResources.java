package app.parcel;

/**
 * One record of the payment log file, as Logger2 reads it back: the prefix of the log it belongs to
 * (it groups the records and names the upload), its level, its time and its message.
 */
public final class StringResources {
    public final String prefix;
    public final String level;
    public final String timestamp;
    public final String message;

    public StringResources(String prefix, String level, String timestamp, String message) {
        this.prefix = prefix;
        this.level = level;
        this.timestamp = timestamp;
        this.message = message;
    }
}
