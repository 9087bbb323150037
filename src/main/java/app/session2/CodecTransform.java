/*
 * Encodes a header type plus a buffered payload into one tagged node, and decodes the same layout
 * in resumable stages: header, then payload, then body. Each stage returns the position it
 * reached, and decode returns early while a stage is still incomplete, so a later call can carry
 * on with more input.
 */
package app.session2;

import app.strings.NativeCore;

public class CodecTransform extends CipherInput {

    public HeaderReader reader;
    public ByteBuffer2 buffer;

    public CodecTransform()
    {
        this.reader = new HeaderReader();
        this.buffer = new ByteBuffer2(160);
        this.tag = 48;
    }

    @Override
    public void encode(DerNode derNode) throws ProtocolException
    {
        DerNode node = new DerNode();
        // Children go in as header type first, then the buffered payload, the same order decode
        // reads them back.
        node.addChild(DerNode.fromType(this.reader.type),6);
        this.buffer.append(node);
        node.tag = this.tag;
        derNode.writeBytes(node.toBytes());
    }

    @Override
    public int decode(byte[] bs, int n)
    {
        int n2 = reader.read(bs, n);
        if (!reader.complete)
        {
            return n2;
        }
        // Only the default type has a payload reader; any other type aborts with the type appended
        // to the message.
        if (reader.type.equals(CipherNames.DEFAULT_TYPE))
        {
            n2 = buffer.readInto(bs, n2, new Decoder());
            if (!buffer.complete)
            {
                return n2;
            }
        }
        else
        {
            // unsupported header type; decoding stops here
            throw new ProtocolException(null,224,StringDecoder.xorDecode(NativeCore.d(184323017), 159,44,57) + reader.type);
        }
        return this.readBody(bs, n2);
    }
}
