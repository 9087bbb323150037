/*
 * Encodes a handshake message as a header followed by a body, records how many bytes that took,
 * and renders the message as text.
 */
package app.session2;

import app.strings.NativeCore;

public class HandshakeMessage extends BinaryWritable {
    public HandshakeMessage() {
        this.type = 224;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void encode(DataStream buffer, DataStream sink) {
        int start = buffer.size;
        writeHeader(buffer);
        writeBody(buffer, start, sink.limit);
        // Length is the difference between the stream size before and after writing, e.g. size 10
        // before and 42 after gives 32.
        this.length = buffer.size - start;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.xorDecode("", 169, 14, 45));
        appendFields(builder);
        builder.append(StringDecoder.xorDecode("", 183, 8, 10) + version + NativeCore.lookup(1707572078));
        appendTail(builder);
        return builder.toString();
    }
}
