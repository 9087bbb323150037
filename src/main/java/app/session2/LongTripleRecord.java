/*
 * Holds three long values as a type 4 packet, serialized as a type byte followed by the three
 * values in a fixed order.
 */
package app.session2;

import app.compat.StringConcatHelper;

import app.strings.NativeCore;

public class LongTripleRecord extends Packet {

    public long firstValue;
    public long secondValue;
    public long thirdValue;

    public LongTripleRecord() {
        // Leaves all three values at zero so that readFrom can fill them.
        type = 4;
    }

    public LongTripleRecord(long firstValue, long secondValue, long thirdValue) {
        type = 4;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public void writeTo(DataStream stream) {
        // readFrom reads only the three longs, so it expects the stream to be positioned after
        // this tag byte.
        stream.writeByte((byte) 4);
        stream.writeLong(firstValue);
        stream.writeLong(secondValue);
        stream.writeLong(thirdValue);
    }

    @Override
    public void readFrom(DataStream stream) {
        // The values are read in the same order writeTo writes them; changing only one of the two
        // orders swaps the values.
        firstValue = stream.readLong((int[]) null);
        secondValue = stream.readLong((int[]) null);
        thirdValue = stream.readLong((int[]) null);
    }

    @Override
    public String toString() {
        // Builds labelled text for the three fields, with thirdValue appended last through the
        // helper.
        return StringConcatHelper.appendLongAndString(new StringBuilder()
                .append(EncodedStrings.decode("",
                59, 25, 66)).append(firstValue)
                .append(EncodedStrings.decode("",
                84, 16, 66)).append(secondValue)
                .append(EncodedStrings.decode("",
                100, 13, 87)), thirdValue, NativeCore.lookup(405860025));
    }
}
