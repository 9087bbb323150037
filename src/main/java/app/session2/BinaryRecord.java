/*
 * Serializes a record as its header, then body and trailer bytes, and builds a text form that
 * shows the body in hex.
 */
package app.session2;

import app.strings.NativeCore;

public class BinaryRecord extends BinaryWritable {

	public byte[] header = FileText.byteBuffer;
	public byte[] body = FileText.byteBuffer;
	public byte[] trailer = FileText.byteBuffer;

	public BinaryRecord() {
		super();
		size = 240;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(StringDecoder.xorDecode("", 113, 14, 122));
		appendFields(sb);
		sb.append(StringDecoder.xorDecode("", 127, 8, 89));
		sb.append(ByteUtil.toHex(body));
		sb.append(NativeCore.decodeString(240389617));
		return sb.toString();
	}

	@Override
	public void write(DataStream out, DataStream sink) {

		writeHeader(out);

		out.write(body);
		out.write(trailer);

		// count takes the stream's whole size after writing, so it also counts any bytes already
		// in out before this call.
		count = out.size;

	}

}
