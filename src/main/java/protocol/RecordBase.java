package protocol;

/** Base of the length-and-payload records (records.SendRecord, records.ReceiveRecord). */
public abstract class RecordBase {
    /** Whether the record's payload is compressed; fixed when the record is made. */
    public final boolean isCompressed;

    protected RecordBase(final boolean isCompressed) {
        this.isCompressed = isCompressed;
    }
}
