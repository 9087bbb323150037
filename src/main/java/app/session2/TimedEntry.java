package app.session2;

/** An entry of an expiry queue: when it was seen, when it expires, and its text. */
public class TimedEntry {

    public long seen;
    public long expiry;
    public String text;

    public TimedEntry(long seen, long expiry, String text) {
        this.seen = seen;
        this.expiry = expiry;
        this.text = text;
    }
}
