/*
 * Parses one tag-length-value record from a DataStream into a typed subclass and keeps its raw
 * content bytes. parse reads the tag and length as variable-length integers and maps the tag to a
 * subclass. It then copies exactly that many content bytes and lets the subclass decode them.
 * Unknown tags are consumed and parsing is retried on the next record. After a record is consumed,
 * the stream's range is reset and its position rewound to 0, so the next call starts at the front.
 */
package app.session2;

public class Asn1Object {

    public long length = 0;

    public byte[] content = FileText.byteBuffer;

    public void encode() {
    }

    public void decode() {
    }

    public void setContent(byte[] content) {
        if (content == null) {
            this.content = FileText.byteBuffer;
        }
        this.content = ByteUtil.copy(content);
    }

    public static Asn1Object parse(DataStream dataStream) {

        // Fewer than two bytes cannot hold both a tag and a length, so nothing is read.
        if (dataStream.size < 2) {
            return null;
        }
        int startIndex = dataStream.position;

        int tag;
        long contentLength;

        try {

            tag = (int) dataStream.readVarLong((int[]) null);

            contentLength = dataStream.readVarLong((int[]) null);

        } catch (Exception ignored) {
            // Restoring the start position leaves the stream untouched, so a later call can retry
            // once more bytes arrive.
            dataStream.position = (startIndex);
            return null;
        }
        int contentSize = (int) contentLength;
        // If the declared content is not fully buffered, the record is left in place; for example,
        // a length of 10 with 6 bytes remaining returns null.
        if (dataStream.remaining() < contentSize) {
            dataStream.position = startIndex;
            return null;
        }

        Asn1Object parsedNode;
        switch (tag) {
            case 0: {
                parsedNode = new ConnectMessage();
                break;
            }
            case 1: {
                parsedNode = new SizeReport();
                break;
            }
            case 3: {
                parsedNode = new SerialRecord2();
                break;
            }
            case 4: {
                parsedNode = new Acknowledgement();
                break;
            }
            case 5: {
                parsedNode = new PayloadRecord();
                break;
            }

            case 7: {
                parsedNode = new SequencedMessage();
                break;
            }
            case 13: {
                parsedNode = new SerialRecord();
                break;
            }
            default: {
                // Unknown tag: its content is read and dropped, then parse recurses on what
                // follows, once per unknown record in a row.
                if (contentSize > 0) {
                    dataStream.readBytes(contentSize);
                }
                dataStream.setRange(0, dataStream.position);
                dataStream.position = (0);
                return parse(dataStream); // recursive fallback
            }
        }
        parsedNode.content = ByteUtil.copy(dataStream.readBytes(contentSize));
        // Empty content skips decode, so subclasses only decode a non-empty body.
        if (parsedNode.content.length > 0) {
            parsedNode.decode();
        }
        dataStream.setRange(0, dataStream.position);

        dataStream.position = (0);

        return parsedNode;

    }
}
