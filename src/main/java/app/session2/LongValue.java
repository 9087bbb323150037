/*
 * Wraps one long as a type-22 packet. writeTo emits the type byte and then the value. readFrom
 * fills only the value. toString places the value between two decoded pieces and hands the result
 * to ConfigToStringHelper.
 */
package app.session2;

import util.ConfigToStringHelper;

import app.strings.NativeCore;

public class LongValue extends Packet {
	public long value;
	
	public LongValue() {
		this.type = 22;
	}
	
	@Override
	public String toString() {
			String _ex0 = StringDecoder.xorDecode("",430,30,114);
			String _ex1 = StringDecoder.xorDecode("",460,17,113);
			
			StringBuilder sb = new StringBuilder().append(_ex0);
			sb.append(value).append(_ex1);
			return ConfigToStringHelper.finish(sb, this.type == 22, NativeCore.lookup(325460697));
	}

	@Override
	public void writeTo(DataStream s) {
		// readFrom never reads this tag byte, so a caller must consume it before calling readFrom.
		s.writeByte(Integer.valueOf(22).byteValue());
		s.writeLong(value);
	}

	@Override
	public void readFrom(DataStream s) {
			value = s.readLong((int[]) null);
		}
	}
