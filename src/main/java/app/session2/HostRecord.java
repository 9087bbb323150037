/*
 * Parses a tagged element whose first byte's low four bits select a sub-record parser, keeping the
 * result as text, and writes text back as a tagged element. Kind 0 keeps the value bytes up to the
 * first zero only when the name label matches, kind 7 yields four unsigned bytes joined by a
 * separator, and other kinds keep the raw data. Extra and trailer are copied from the sub-record,
 * and parsing resumes after it.
 */
package app.session2;

import ErrorInfo.ErrorFormatter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import app.strings.NativeCore;

public class HostRecord extends CipherInput {
	public String text = NativeCore.d(959108701);
	public int kind = 0;
	public HostRecord() { type = 0xa0; }
	@Override
	public int parse(byte[] buf, int p) {
		if (p < buf.length) {
			// Only the low nibble picks the parser, so a first byte of 0x87 gives t = 7 and an
			// address record.
			int t = (buf[p] & 0xf);
			kind = t;
			CipherInput cm = null;
			switch (t) {
			case 0: cm = new NameRecord(); break;
			case 1: cm = new TextRecord(); break;
			case 2: cm = new TextRecord(); break;
			case 6: cm = new TextRecord(); break;
			case 7: cm = new AddressRecord(); break;
			default: cm = new CipherInput(); break;
			}
			// The sub-record gets the whole first byte, while this record's type is rebuilt as
			// 0x80 plus the kind, so 0xA7 becomes 0x87.
			type = 0x80 | t;
			cm.type = (buf[p] & 255);
			int q = cm.parse(buf, p);
			// When the sub-record does not finish, the original p is returned, meaning nothing was
			// consumed.
			if (cm.done) {
				if (t == 0 && ((NameRecord)cm).name.label.equals(CipherNames.EXPECTED)) {
					byte[] b = ((NameRecord)cm).value.body.bytes;
					// the name ends at the first zero byte
					int len = 0; while (len < b.length && b[len] != 0) ++len;
					text = new String(b, 0, len);
				} else if (t == 7) {
					// four address bytes joined by the separator
					if (cm.data.length != 4) throw new ConfigException(null, 446, StringDecoder.xorDecode("", 893, 15, 104));
					// Each byte is masked with 255 so a stored -64 prints as 192.
					String sep = NativeCore.d(696301707);
					text = (cm.data[0] & 255) + sep
						+ (cm.data[1] & 255) + sep
						+ (cm.data[2] & 255) + sep
						+ (cm.data[3] & 255);
				} else {
					text = new String(cm.data);
				}
				extra = cm.extra;
				trailer = cm.trailer;
				return parseRest(buf, q);
			}
		}
		// A start position at or past the end is returned unchanged.
		return p;
	}
	@Override
	public void writeTo(DerNode sink) throws ConfigException {
		Vector<CipherInput> mods = new Vector<CipherInput>();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int t = type;
		// The kind comes from type, not from the kind field, which is overwritten here.
		int k = (t & 15);
		kind = k;
		switch (k) {
		case 1: case 2: case 6:
			try {
				baos.write(text.getBytes());
			} catch (IOException e) { throw new ConfigException(e, ConfigException.describeCause(e)); }
			break;
		case 7:
			String[] parts = ByteUtil.split(text, NativeCore.d(1475981812));
			if (parts.length != 4) throw new ConfigException(0, ErrorFormatter.format("", 849, 14, 76, new StringBuilder().append(text)));
			// Each part is cut to its low byte, so "300" is written as 44, and a non-numeric part
			// makes parseInt throw.
			byte[] address = {(byte)(Integer.parseInt(parts[0]) & 255), (byte)(Integer.parseInt(parts[1]) & 255), (byte)(Integer.parseInt(parts[2]) & 255), (byte)(Integer.parseInt(parts[3]) & 255)};
			try {
				baos.write(address);
			} catch (IOException e) { throw new ConfigException(e, ConfigException.describeCause(e)); }
			break;
		default:
			// Kind 0 and unlisted kinds have no encoder, so writing them fails.
			throw new ConfigException(0, ErrorFormatter.format("", 878, 15, 1, new StringBuilder().append(StringDecoder.xorDecode("", 863, 15, 47)).append(type)));
		}
		Message2 msg = new Message2();
		if (t != 0) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				// The header carries the tag and the payload length, followed by the payload
				// bytes.
				DerNode.writeHeader(out, t, baos.size());
				out.write(baos.toByteArray());
				if (msg.flags != 0) {
					out.write(new byte[2]);
				}
				msg.data = out.toByteArray();
			} catch (IOException e) { throw new ConfigException(e, ConfigException.describeCause(e)); }
		} else {
			msg.data = baos.toByteArray();
			msg.flags = 0;
		}
		sink.writeTo(msg);
	}
}
