/*
 * Holds an ASN.1 object identifier (tag 6) as dotted decimal text. decode reads base-128
 * sub-identifiers from content and builds the dotted string, splitting the first value into two
 * arcs. encode converts value with the node's toBytes and writes it raw under tag 6.
 */
package app.session2;

import ErrorInfo.ErrorFormatter;

public class ObjectIdentifier extends CipherInput {

    public String value;

    public ObjectIdentifier() {
        this.tag = 6;
    }

    @Override
    public void encode(DerNode stream) throws ProtocolException {

        stream.writeRaw(stream.toBytes(this.value), 6);
    }

    @Override
    public void decode() {

        int[] subIds = new int[255];
        int sectionLength = this.contentLength;
        // Empty content cannot hold an identifier and is rejected.
        if (sectionLength == 0) {
            throw new ProtocolException(null, 446,
                    StringDecoder.xorDecode("",
                    162, 15, 71));
        }
        int subIdIndex = 0;
        int position = 0;
        // Slot 0 is kept for the first arc, which is split out later, so decoded values start at
        // index 1.
        int subIdCount = 1;
        while (sectionLength > 0) {
            int currentOidNumber = 0;
            while (true) {
                byte nextOidByte = this.content[position];
                int shiftedNumber = (currentOidNumber << 7);
                // The mask is the top seven bits; if any are set, shifting in seven more bits
                // would overflow the int, so decoding stops.
                if ((currentOidNumber & -33554432) != 0) {
                    throw new ProtocolException(null, 446,
                            StringDecoder.xorDecode("",
                            177, 40, 68));
                }
                currentOidNumber = shiftedNumber + (nextOidByte & 127);
                sectionLength--;
                position++;
                // A clear high bit ends a sub-identifier; bytes 0x86 0x48 give (6 << 7) + 0x48 =
                // 840.
                if ((nextOidByte & 128) == 0) {
                    // At most 254 sub-identifiers fit after the reserved slot.
                    if (subIdCount == 255) {
                        throw new ProtocolException(null, 446,
                                ErrorFormatter.format("", 249, 19, 28,
                                new StringBuilder().append(StringDecoder.xorDecode("",
                                217, 32, 103)).append(255)));
                    }
                    subIds[subIdCount] = currentOidNumber;
                    subIdCount++;
                    break;
                }
            }
        }
        int[] components = new int[subIdCount];
        System.arraycopy(subIds, 0, components, 0, subIdCount);
        // The first encoded value holds both leading arcs
        components[0] = components[1] / 40;
        // For example, 42 gives the arcs 1 and 2.
        components[1] = components[1] % 40;
        StringBuffer sb = new StringBuffer();
        while (subIdIndex < subIdCount) {
            // The final shift can set bit 31, so each arc is masked to print as unsigned.
            sb.append(components[subIdIndex] & UINT_MASK);
            if (subIdIndex < subIdCount - 1) {
                sb.append('.');
            }
            subIdIndex++;
        }

        this.value = sb.toString();
    }

    private static final long UINT_MASK = 0xFFFFFFFFL;
}
