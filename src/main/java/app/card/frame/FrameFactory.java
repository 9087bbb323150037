/*
 * Builds an ISO 7816 SELECT-by-name command (00 A4 04 00) whose data is the given application
 * identifier.
 */
package app.card.frame;

public final class FrameFactory {

  public static Frame build(byte[] aid) {
    var header = new Frame.Header();

    header.cla = (byte) 0x00;
    header.ins = (byte) 0xA4;
    header.p1 = (byte) 0x04;
    header.p2 = (byte) 0x00;

    header.lc = (byte) aid.length;
    header.data = aid;

    return new Frame(header);
  }
}
