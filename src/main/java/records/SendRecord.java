package records;

import protocol.RecordBase;

/**
 * A record with a length and a payload.
 */
public final class SendRecord
  extends RecordBase
{
  // Constructors
  /**
   * @param isCompressed is the flag handed to {@link RecordBase}.
   */
  public SendRecord(final boolean isCompressed)
  {
    // Nothing keeps length equal to payload.length; both fields are public and unchecked.
    super(isCompressed);
  }

  // Public fields
  /**
   * The length of the record.
   */
  public int length;
  /**
   * The record payload.
   */
  public byte[] payload;
}
