/*
 * Packet of type 21 carrying a timestamp and a sequence number, serialized as a type byte followed
 * by the two longs in that order.
 */
package app.session2;

import app.strings.NativeCore;

public class TimeRange extends Packet {
	public long timestamp;
	public long sequence;

	@Override
	public String toString() {
		return StringDecoder.xorDecode("", 381, 32, 16) + timestamp + StringDecoder.xorDecode("", 413, 17, 69)
				+ sequence + NativeCore.lookup(1494918831);
	}

	public TimeRange() {
		type = 21;
	}

	@Override
	public void writeTo(DataStream out) {
		// Type byte goes first, and readFrom never reads it back, so it starts at the timestamp.
		out.writeByte((byte) 21);
		out.writeLong(this.timestamp);
		out.writeLong(this.sequence);
	}

	@Override
	public void readFrom(DataStream in) {
		// Read order must match writeTo: timestamp, then sequence.
		this.timestamp = in.readLong((int[]) null);
		this.sequence = in.readLong((int[]) null);
	}

	public TimeRange(long timestamp, long sequence) {
		type = 21;

		this.timestamp = timestamp;
		this.sequence = sequence;
	}
}
