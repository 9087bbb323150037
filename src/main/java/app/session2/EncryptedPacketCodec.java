/*
 * Decodes and re-encodes a DER-style container whose header names a type, followed by one of three
 * element kinds, an optional trailing element and any remaining data. decode may return early
 * while headerReader or blockBuffer is incomplete, so it is called again with more input and the
 * readers keep their progress. encode writes the OID, the buffered block and the optional tail
 * inside a container tagged 48 (0x30).
 */
package app.session2;

import app.strings.NativeCore;

public class EncryptedPacketCodec extends CipherInput {

	public HeaderReader headerReader = new HeaderReader();
	public ByteBuffer2 blockBuffer = new ByteBuffer2(160);
	public ContainerTransform tail = new ContainerTransform();

	public boolean headerParsed = false;

	public EncryptedPacketCodec() {
		tag = 48;
	}

	@Override
	public int decode(byte[] input, int offset) {
		int r = headerReader.read(input, offset);
		if (!headerReader.complete) return r;

		if (headerReader.type.equals(CipherNames.EXTENSION)) {

			r = blockBuffer.readInto(input, r, new Extension());
			if (!blockBuffer.complete) return r;

		} else if (headerReader.type.equals(CipherNames.CODEC)) {

			r = blockBuffer.readInto(input, r, new CodecTransform());
			if (!blockBuffer.complete) return r;

		} else if (headerReader.type.equals(CipherNames.PUBLIC_KEY)) {

			r = blockBuffer.readInto(input, r, new PublicKeyEntry());
			if (!blockBuffer.complete) return r;

		} else {
			// Any header type other than the three handled names stops decoding with protocol code
			// 224 and the type appended to the message.
			throw new ProtocolException(null, 224
					, StringDecoder.xorDecode(
					NativeCore.decodeString(404070327), 76, 44, 79) + headerReader.type);
		}

		if (r < input.length) {
			// the first trailing byte decides once whether the optional element is present
			if (!headerParsed) {
				headerParsed = true;
				tail.enabled = (input[r] & 0xFF) == 49;
			}
			if (tail.enabled) {
				r = tail.decodeInput(input, r);
			}
		}
		// Runs whether or not a trailing element was found, so content after it is left to the
		// inherited decodeRest.
		r = decodeRest(input, r);
		return r;
	}

	@Override
	public void encode(DerNode out) throws ProtocolException {
		DerNode container = new DerNode();
		byte[] oid = DerNode.oidBytes(headerReader.type);
		container.add(oid, 6);

		blockBuffer.append(container);
		if (tail.enabled) {
			tail.tag = 49;
			tail.encode(container);
		}
		container.tag = tag;
		out.add(container.toBytes());
	}
}
