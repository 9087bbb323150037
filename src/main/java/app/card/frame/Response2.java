package app.card.frame;

/**
 * Response to a card command: the body followed by the two status bytes.
 *
 * A status of 0x9000 indicates success.
 **/
public final class Response2 {
  public byte[] body;
  public byte sw1;
  public byte sw2;

  public boolean isSuccess() {
    // Both status bytes must match. The casts are needed because 0x90 is outside the signed byte
    // range.
    return sw1 == (byte) 0x90 && sw2 == (byte) 0x00;
  }
}
