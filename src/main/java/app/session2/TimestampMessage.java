/*
 * Carries one long value as a packet of type 18, written as the type byte followed by the long.
 */
package app.session2;

import app.compat.StringConcatHelper;

import app.strings.NativeCore;

public class TimestampMessage extends Packet {
    public long value;

    public TimestampMessage() {
        type = 18;
    }

    @Override
    public String toString() {
        return StringConcatHelper.appendLongAndString(new StringBuilder().append(StringDecoder.xorDecode("", 326, 26, 94)), value,
                NativeCore.decodeString(801926225));
    }

    @Override
    public void writeTo(DataStream s) {
        s.writeByte((byte) type);
        s.writeLong(value);
    }

    @Override
    public void readFrom(DataStream s) {
        // Reads only the long; the type byte that writeTo writes first is not read here.
        value = s.readLong((int[]) null);
    }

}
