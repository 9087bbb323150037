/*
 * A packet made of a run of zero bytes: writeTo emits length zeros, and readFrom sets length by
 * consuming zeros up to the first non-zero byte or the stream limit.
 */
package app.session2;

import app.strings.NativeCore;

public class ZeroPadding extends Packet {
	public int length = 1;

	public ZeroPadding() {
		type = 0;
	}

	public ZeroPadding(int length) {
		this.length = length;
		type = 0;
	}

	@Override
	public void writeTo(DataStream out) {
		byte[] buf = new byte[length];
		for (int i = 0; i < length; i++) {
			buf[i] = 0;
		}
		out.write(buf);
	}

	@Override
	public void readFrom(DataStream in) {

		// Example: position 10 with zeros at 10 to 12 and a non-zero byte at 13 gives position 13
		// and length 3; no leading zeros gives length 0.
		int index = in.position;
		int start = index;
		while (index < in.limit) {
			if (in.buffer[index] != 0) {
				break;
			}
			++index;
		}
		in.position = index;
		length = in.position - start;
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append(
						StringDecoder.xorDecode("", 0, 10, 8))
				.append(length).append(
						NativeCore.decodeString(333585869))
				.toString();
	}

	@Override
	public boolean isFixedSize() {
		return false;
	}
}
