/*
 * Stores one long timestamp as an Asn1Object, writing it into the content bytes on encode and
 * reading it back on decode, while toString reports the content length and the timestamp.
 */
package app.session2;

import app.strings.NativeCore;

public class SerialRecord extends Asn1Object {

    /**
     * Stays -1 until it is assigned or filled in by decode.
     */
    public long timestamp = -1L;

    public SerialRecord() { this.length = 13L; }

    @Override
    public String toString() {
        String s = "";
        String u8 = StringDecoder.xorDecode("",1155,25,71);
        String u3 = StringDecoder.xorDecode("",1180,10,80);
        String u4 = NativeCore.decodeString(1836674653);
        s += u8 + content.length;
        s += u3 + timestamp;
        s += u4 + "";
        return s;
    }

    // encode: write timestamp into the content bytes
    @Override
    public void encode() {
        DataStream ds = new DataStream();
        ds.writeLong(timestamp);
        setContent(ds.toByteArray());
    }

    // decode: read timestamp back from the content bytes
    @Override
    public void decode() {
        // Reads the long from the start of content, mirroring the single write in encode.
        timestamp = new DataStream(content).readLong((int[]) null);
    }
}
