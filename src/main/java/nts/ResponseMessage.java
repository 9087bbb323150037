/*
 * Holds a sequence number and a byte payload, and converts them to and from the binary content of
 * its Asn1Object base. encode writes the sequence, the payload length, then the payload bytes, and
 * decode reads them back in that order.
 */
package nts;

import app.session2.Asn1Object;
import app.session2.ByteUtil;
import app.session2.DataStream;
import app.session2.FileText;
import app.strings.NativeCore;

public
class ResponseMessage extends Asn1Object {

	public long sequence;

	public byte[] payload;

	public ResponseMessage (
	) {
		super();
		sequence = -1L;
		payload = FileText.byteBuffer;
		length = 5;
	}

	@Override public String toString (
	) {
		String s = "";
		s += NetworkUtils.xorDecode("", 1049, 32, 45);
		s += content.length;
		s += NetworkUtils.xorDecode("", 1081, 10, 21);
		s += sequence;
		s += NetworkUtils.xorDecode("", 1091, 23, 100);
		// The payload appears as hex text after the sequence.
		s += ByteUtil.toHex(payload);
		s += NativeCore.formatCode(746821503);
		return "" + s;
	}

	/** A mezőket binárisan szerializálja a tartalomba. */
	@Override public void encode (
	) {
		DataStream stream = new DataStream();

		stream.writeLong(sequence);
		stream.writeLong(payload.length);
		stream.writeBytes(payload);

		setContent(stream.toByteArray());
	}

	/** A mezőket visszaolvassa a bináris tartalomból. */
	@Override public void decode (
	) {
		DataStream stream = new DataStream(content);

		sequence = stream.readLong((int[]) null);
		int payloadLength = stream.readInt((int[]) null);
		// Rejects a negative length or one above the whole content size before reading. For
		// example, 20 bytes of content with a stated length of 30 throws here.
		if (payloadLength < 0 || payloadLength > content.length) {
			throw new IllegalArgumentException("payload length " + payloadLength);
		}
		payload = stream.readBytes(payloadLength);
	}

}
