/*
 * Carries one long sequence number: encode writes it into the content bytes through a DataStream,
 * and decode reads it back from content.
 */
package app.session2;

import app.strings.NativeCore;

public class SequencedMessage extends Asn1Object {

    /**
     * Stays -1 until it is assigned or decoded, and encode writes it as it is.
     */
    public long sequence = -1;

   public SequencedMessage() {
        length = 7;
    }

    @Override
    public String toString() {
        String s = Logger.decode("", 1114, 22, 103) + content.length + Logger.decode("", 1136, 19, 103) + sequence + NativeCore.getString(1245368729);
        return "" + s;
    }

    @Override
    public void encode() {
        DataStream stream = new DataStream();
        stream.writeLong(sequence);
        setContent(stream.toByteArray());
    }

    @Override
    public void decode() {
        // Needs content that holds the long written by encode.
        sequence = new DataStream(content).readLong((int[]) null);
    }
}
