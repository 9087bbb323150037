/*
 * A mutable text holder backed by a StringBuffer, where each char carries one byte value (0–255).
 * It can set, append, trim, resize, compare and parse its contents, and it has static helpers for
 * byte/char conversion and a C-style format routine. Bytes come in through toChar, which masks
 * them to 0–255, and go out through stringToBytes, which keeps the low 8 bits, so byte content
 * survives the round trip. Most mutators return 0 and replace the whole content through setText,
 * which clears the buffer and then appends.
 */
package app.session2;


import logging.LogMessageBuilder;

import text.MessageBuilder;
import ErrorInfo.ErrorFormatter;

import app.strings.NativeCore;

import java.util.Locale;

public class TextBuffer {

	/**
	 * All methods work on this buffer in place; it is public, and appendBuffer reads it directly
	 * from another instance.
	 */
	public StringBuffer buffer = new StringBuffer();

	// keeps only the text from the given offset on
	public int cutFrom(int off) {
		// An offset equal to the length leaves the buffer empty, and a negative or larger offset
		// makes substring throw. For example, "abcdef" with cutFrom(2) becomes "cdef".
		String remain = buffer.substring(off);
		setText(remain);
		return 0;
	}

	// Trims off leading & trailing spaces
	public int trim() {
		int nl = 0;
		// Only the space character is counted, not tabs. charAt2 returns 0 past the end, so a
		// buffer of all spaces stops the scan at its length.
		for (; charAt2(nl) == ' '; nl++);
		if (nl > buffer.length()) nl = buffer.length();
		
		setText(text().substring(nl));
			
		// The scan works backwards from the end over spaces, and resize then truncates. For
		// example, "  ab  " becomes "ab  " after the leading cut, nt reaches 2, and the result is
		// "ab".
		int nt = buffer.length();
		for (; nt > 0 && charAt2(nt - 1) == ' '; nt--);
		return resize(nt);
	}

	//==========================================================================
	//# STARTING
	//==========================================================================
	public int setText(String msg) {
		if (msg == null) {
			msg = NativeCore.lookup(602208870);
		}
		// Clearing the buffer and then appending replaces the contents; nearly every setter in the
		// class goes through here.
		buffer.setLength(0);
		buffer.append(msg);
		
		return 0;
	}
	public int setBytes(byte[] msg, int length) {
		// A null array empties the buffer, and a negative length leaves it unchanged. A length
		// past the array end is clipped by bytesToString.
		if (msg == null) {
			reset();
		}
		else if (length<0) {
			; 
		}
		else setText(bytesToString(msg, 0, length));
		
		return 0;
	}
	public void erase() {
		int len = buffer.length();
		// Each char is overwritten with zero before the delete, so the previous text no longer
		// sits in the buffer's storage once the length drops to 0.
		for(int i=0;i<len;i++) buffer.setCharAt(i, (char)(0)); 
		buffer.delete(0, len);
	}
	public int reset() {
		buffer.setLength(0);
		return 0;
	}

	//==========================================================================
	//# GET
	//==========================================================================	
	public int length() {
		return buffer.length();
	}
	public char charAt2(int i) {
		// Any index at or past the end yields char 0 instead of throwing; a negative index still
		// throws from String.charAt.
		if (i >= buffer.length()) {
			return 0;
		}
		// A full copy of the text is built on each call, so a loop over charAt2 costs time
		// proportional to the length for every character.
		String r = (String) buffer.toString();
		return r.charAt(i);
	}
	@Override
	public boolean equals(Object b) {
		// A String argument is compared by content; any other object falls back to Object.equals.
		if (b instanceof String) {
			return (equalsText((String)b));
		}
		return super.equals(b);
	}
	@Override
	public String toString() {
		String r = buffer.toString();
		return r;
	}
	public String text(){
		return buffer.toString();
	}
	public byte[] toBytes() {
		return stringToBytes(toString());
	}
	
	//==========================================================================
	//#APPEND
	//==========================================================================
	public int appendBuffer(TextBuffer u) {
		// The whole of u is appended, because the width passed is u's own length; an empty u
		// appends nothing.
		return appendLeft(u.buffer.toString(), u.buffer.length());
	}
	public int setAll(byte[] data) {
		if (data == null) {
			reset();
			return 0;
		}
		return setText(bytesToString(data, 0, data.length));
	}

	public int setLeft(String txt, int len) {
		if (txt == null) {
			txt = NativeCore.lookup(1851183744);
		}
		// A negative len leaves the buffer unchanged, while a len past the end of txt makes
		// substring throw.
		if (len>=0) setText(txt.substring(0, len));
		
		return 0;
	}
	public int setSubstring(int from, int toEx) {
		String s = buffer.substring(from, toEx);
		setText(s);
		return 0;
	}

	public int appendText(String msg) {
		if (msg != null) {
			buffer.append(msg);
		}
		return 0;
	}
	public int appendChar(char msg) {
		buffer.append(msg);
		return 0;
	}
	public int appendNumber(int value) {
		// A looked-up prefix is written before the decimal digits of value.
		buffer.append(new StringBuilder(NativeCore.lookup(1949399406)).append(value).toString());
		return 0;
	}
	
	/** Converts each char to one byte (its low 8 bits) */
	public static byte[] stringToBytes(String text){
		byte[] back = new byte[text.length()];
		for(int i=0;i<text.length();i++) back[i] = (byte)text.charAt(i);
		return back;
	}
	public int appendLeft(String msg, int width) {
		// A width of zero or less appends nothing; a width greater than the length of msg throws.
		if (width>0) {
			buffer.append(msg.substring(0, width));
		}
		return 0;
	}
	public int appendLeftBytes(byte[] msg, int width) {
		if (width>0) {
			buffer.append(bytesToString(msg, 0, width));
		}
		return 0;
	}
	public int appendByte(byte msg) {
		buffer.append( toChar(msg));
		return 0;
	}
	public int appendBytes(byte[] msg) {
		if (msg != null) {
			buffer.append(bytesToString(msg, 0, msg.length));
		}
		return 0;
	}
	public int appendRepeated(int n, byte sym){
		char c = toChar(sym);
		// If n is zero or negative, nothing is appended.
		for(;n>0;n--) buffer.append(c);
		return 0;
	}
	public int appendEncoded(byte[] sym, int withPrefix, int skip){
		// new String(b) decodes the encoded bytes with the platform default charset.
		byte[] b = ByteUtil.encodeChunks(8, sym, withPrefix, skip, true);
		appendText(new String(b));
		return 0;
	}
	
	// Appends a hex dump of the data, 16 bytes per row: offset, hex values and printable characters
	public int hexDump(byte[] sym) {
		int len = sym.length;
		if (sym.length==0) return 0;

		// Indexed by a nibble value 0–15 to get the digit byte for that nibble.
		final byte[] MAP = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
		// Blank row template; each row is written into a fresh copy of it, so a short last row
		// does not show bytes left over from the row before.
		final byte[] hex = ByteUtil.decodeBytes(StringDecoder.xorDecode("", 0, 67, 102));
		byte[] row = ByteUtil.copyRange(hex,0,hex.length);

		// This is the ceiling of len/16; for example, 20 bytes give 2 rows.
		int row_count = (len + 15) / 16;
		int ix = 0;
		// i advances by 16 per row, from the i += 15 below plus the loop's i++.
		for (int i = 0; i < row_count * 16; i++) {
			// Each byte takes 3 hex positions, so the 16 hex columns use positions 0–47 and the
			// printable column starts at 51.
			int pos_ascii = 51;
			int pos_hex = 0;
			for (int j = 0; j < 16 && ix < len; j++, pos_hex += 3, ix++, pos_ascii++) {

				byte b = sym[ix];
				// Masking with 255 before the shift stops the sign from extending; byte -1 (0xFF)
				// gives index 15.
				row[pos_hex] = MAP[(b & 255) >> 4];
				row[pos_hex + 1] = MAP[b & 15];

				// Bytes are signed, so 0x80–0xFF are negative and also caught by b < 32; they show
				// as '.'.
				if (b < 32 || b > 126) {
					b = (byte) '.';
				}
				row[pos_ascii] = b;
			}
			i += 15;

			String SEP = NativeCore.lookup(628516817); 
			if (!ByteUtil.isBlank(SEP)) appendText(SEP); 
			// i-15 is the row's starting offset, for example 16 for the second row.
			appendText(ByteUtil.formatOffset(i-15, 4, true));
			appendText(NativeCore.lookup(324744663));
			appendText(ByteUtil.encodeBytes(row));
			
			// The separator is written only when more bytes follow, so there is none after the
			// last row.
			if(ix<len) appendText(NativeCore.lookup(1634970170));
			
			row = ByteUtil.copyRange(hex,0,hex.length);
		}

		return 0;
	}	

	//==========================================================================
	//# GET ALTERS |string| = bytes
	//==========================================================================	
	public int resize(int len) {
		// A longer buffer is truncated and a shorter one is padded with spaces; "ab" with
		// resize(4) becomes "ab  ".
		if (buffer.length() == len) {
			;
		} else if (buffer.length() > len) {
			setSubstring(0, len);
		} else {
			for (int i = buffer.length(); i < len; i++) {
				appendChar(' ');
			}
		}
		return 0;
	}	
	public int setByteAt(int off, byte b) {
		// The buffer grows with spaces to off+1 so that setCharAt has a valid index; a negative
		// off still throws.
		if (buffer.length() <= off) {
			resize(off + 1);
		}
		char was = toChar(b);
		buffer.setCharAt(off, was);
		return 0;
	}	
	
	//==========================================================================
	//#GET ALTERS
	//==========================================================================
	public String textFrom(int offset) {
		// An out-of-range offset returns a looked-up string instead of throwing.
		if (offset < 0 || offset >= buffer.length()) {
			return NativeCore.lookup(1287555097);
		}
		return buffer.substring(offset);
	}
	public byte[] bytesFrom(int offset) {
		// Unlike textFrom, an out-of-range offset returns null here.
		if (offset < 0 || offset >= buffer.length()) {
			return null;
		}
		String s = textFrom(offset);
		return stringToBytes(s);
	}

	public boolean matchesIgnoreCase(String msg) {
		if (msg==null) msg = NativeCore.lookup(1772970122);
		return text().equalsIgnoreCase(msg);
	}

	public boolean equalsText(String msg) {
		if (msg==null) msg = NativeCore.lookup(538954928);
		return text().equals(msg);
	}
	public boolean equalsBytes(byte[] b) {
		return ByteArrays.arraysEqual(toBytes(), b); 
	}
	
	public boolean startsWith2(String with) {
		if (with == null)
			with = NativeCore.lookup(1419250655);
		return text().startsWith(with);
	}

	public boolean matchesBytes(byte[] b, int len) {
		// The buffer's length must equal len exactly and b must hold at least len bytes; only the
		// first len bytes of b are compared.
		if (buffer.length() != len || b.length < len)
			return false;
		else {
			byte[] b1 = toBytes();
			byte[] b2 = ByteUtil.copyRange(b, 0, len);
			return ByteArrays.arraysEqual(b1, b2);
		}
		
	}

	//$ USED TO PARSE
	public int indexOfChar(char c) {
		// The search is for a looked-up string followed by c, not for c alone.
		return buffer.indexOf(NativeCore.lookup(967619418) + c);
	}
	/**
	 * Reads an optional leading '-' followed by digits and stops at the first non-digit: "-12ab"
	 * gives -12 and "ab" gives 0. '+' and leading whitespace are not accepted, and int overflow
	 * wraps silently.
	 */
	public int parseInt() {
		int value = 0;
		String valueText = buffer.toString();
			if (valueText == null || valueText.length() == 0)
				return value;
			else {

				int sign = 1;
				int from = 0;
				if ('-' == valueText.charAt(from)) {
					sign = -1;
					from++;
				}

				while (from < valueText.length() && valueText.charAt(from) >= 48 && valueText.charAt(from) <= 57) {
					value = value * 10 + (valueText.charAt(from) - 48);
					from++;
				}
				value = value * sign;
			}
		return value;
	}
	
	/**
	 * Same parsing as parseInt, but it accumulates in a long, so it wraps only past the long
	 * range.
	 */
	public long parseLong() {
		long value = 0;
		String valueText = buffer.toString();
			if (valueText == null || valueText.length() == 0)
				return value;
			else {

				long sign = 1;
				int from = 0;
				if ('-' == valueText.charAt(from)) {
					sign = -1;
					from++;
				}

				while (from < valueText.length() && valueText.charAt(from) >= 48 && valueText.charAt(from) <= 57) {
					value = value * 10 + (valueText.charAt(from) - 48);
					from++;
				}
				value = value * sign;
			}
		return value;
	}

	/**
	 * Searching resumes after the inserted text, so a replacement that contains msg is not scanned
	 * again; replacing "a" with "aa" in "a" gives "aa" and stops. A null or empty msg leaves the
	 * buffer unchanged.
	 */
	public int replaceAll(String msg, String by) {
		if (msg == null || msg.length() == 0) {
			;
		} else {
			int ulen = msg.length();
			int i = 0;
			while (i >= 0) {
				i = buffer.indexOf(msg, i);
				if (i >= 0) {
					buffer.replace(i, i + ulen, by);
					i = i + by.length();
				}
			}
		}
		return 0;
	}


	//==========================================================================
	//# STATIC
	//==========================================================================	
	public static String bytesToString(byte[] bytes, int offset, int len) {
		StringBuffer buf = new StringBuffer();
		// The loop stops at the array end, so a len that reaches past it is clipped.
		for(int i=offset;i<offset+len && i<bytes.length;i++) buf.append( toChar(bytes[i]));
		return buf.toString();
	}
	public static char toChar(byte b){
		return (char) (b & 255);
	}
	public static String repeatChar(char symbol, int len){
		StringBuilder b = new StringBuilder();
		for(int i=0;i<len;i+=1) b.append(symbol);
		return b.toString();
	}
	/**Java has no unsigned types; this helps to get the unsigned value of the data*/
	public static long toLong(Object v,  boolean unsigned){
		// With unsigned set, the value is masked to its type's width; for example, Integer -1
		// becomes 4294967295. Long is returned unchanged either way, and any other type throws
		// FormatException.
		if (v instanceof Integer) {
			int r = ((Integer)v);
			if (unsigned) return r & 0xffffffffL;
			return r;
		}
		else if (v instanceof Short) {
			short r = ((Short)v);
			if (unsigned) return r & 0xffffL;
			return r;
		}
		else if (v instanceof Character) {
			char r = ((Character)v); 
			if (unsigned) return r & 0xffff;
			return r;
		}
		else if(v instanceof Long){
			long r = ((Long)v);
			return r;
		} 
		else if(v instanceof Byte){
			byte r = ((Byte)v);
			if (unsigned) return r & 0xffL;
			return r;
		} 
		throw new FormatException(null, 0, StringDecoder.xorDecode("", 138, 23, 20)+v.toString()+NativeCore.lookup(1590090343));
	}
	
	/** C-style formatting of the arguments by the given format */
	public static String format(String fmt, Object... args) throws FormatException {
		StringBuilder b = new StringBuilder();
		int argNum=0;
		for(int i = 0; i < fmt.length(); i++){
			char c = fmt.charAt(i);
			// A '%' that is the last character is copied as a literal.
			if (c=='%' && i != fmt.length()-1) {
				int pos = i+1;
				if (fmt.charAt(pos)=='%') {
					b.append('%');
					i = pos;
					continue;
				}
				// Only a single flag character is recognised; any other character resets flag to 0
				// and is left for the width parse.
				char flag = fmt.charAt(pos);
				if (flag == '-' || flag=='+' || flag == ' ' || flag == '#' ||flag =='0')
					pos = i+2;
				else
				 flag = 0;
				int width = -1;
				if (fmt.charAt(pos) >= '0' && fmt.charAt(pos) <= '9') {
					width = fmt.charAt(pos) - '0';
					for(pos++; pos<fmt.length() && fmt.charAt(pos) >= '0' && fmt.charAt(pos) <= '9'; pos++)
						width = width*10 + (fmt.charAt(pos) - '0');
				}
				int precision = -1;
				// A '.' with no digits after it is skipped, and precision stays -1.
				if (fmt.charAt(pos) == '.') {
					if (fmt.charAt(pos+1) >= '0' && fmt.charAt(pos+1) <= '9') {
						precision = fmt.charAt(pos+1) - '0';
						for(pos+=2; pos<fmt.length() && fmt.charAt(pos) >= '0' && fmt.charAt(pos) <= '9'; pos++)
							precision = precision*10 + (fmt.charAt(pos) - '0');
					} else {
						pos++;
					}
				}
				char type = fmt.charAt(pos);
				boolean forHex = false;
				String size = null;
				// Length modifiers h, hh, l, ll, j, z, t and L are consumed, and the conversion
				// character after them becomes type. forHex marks conversions that take an
				// argument.
				switch (type) {
				case 'h':
					if (fmt.charAt(pos+1) == 'h') {
						pos += 2;
					} else {
						pos++;
					}
					type = fmt.charAt(pos);
					switch (type) {
					case 'd':
					case 'i':
					case 'u':
					case 'o':
					case 'x':
					case 'X':
					case 'n':
						forHex = true;
						break;
					}
					break;
				case 'l':
					if (fmt.charAt(pos+1) == 'l') {
						pos += 2;
						size = NativeCore.lookup(34527001);
					} else {
						size = NativeCore.lookup(108198619);
						pos++;
					}
					type = fmt.charAt(pos);
					switch (type) {
					case 'd':
					case 'i':
					case 'u':
					case 'o':
					case 'x':
					case 'X':
					case 'n':
						forHex = true;
						break;
					case 'c':
					case 's':
						if (size.equals(NativeCore.lookup(846729249))) {
							forHex = true;
						}
						break;
					}
					break;
				case 'j':
				case 'z':
				case 't':
					pos++;
					type = fmt.charAt(pos);
					switch (type) {
					case 'd':
					case 'i':
					case 'u':
					case 'o':
					case 'x':
					case 'X':
					case 'n':
						forHex = true;
						break;
					}
					break;
				case 'L':
					pos++;
					type = fmt.charAt(pos);
					switch (type) {
					case 'f':
					case 'F':
					case 'e':
					case 'E':
					case 'g':
					case 'G':
					case 'a':
					case 'A':
						forHex = true;
						break;
					}
					break;
				default:
					switch (type) {
					case 'd':
					case 'i':
					case 'u':
					case 'o':
					case 'x':
					case 'X':
					case 'n':
					case 'f':
					case 'F':
					case 'e':
					case 'E':
					case 'g':
					case 'G':
					case 'a':
					case 'A':
					case 'c':
					case 's':
						forHex = true;
						break;
					}
					break;
				}
				if (forHex) {
					// Arguments are consumed in order; a format with more conversions than
					// arguments throws ArrayIndexOutOfBoundsException.
					Object arg	= args[argNum++];
					String rep = NativeCore.lookup(860200187);
					if (type=='s'){
						// String concatenation turns a null argument into "null". An empty result
						// skips padding and outputs nothing.
						rep = arg + rep;
						if (rep.length()==0) {
							i = pos;
							continue;
						}
					} else if (type == 'c') {
						if (arg instanceof Character) {
							rep = arg + rep;
						} else if (arg instanceof Integer) {
							int char_arg = ((Integer)arg);
							// An Integer outside 0–0xFFFF leaves rep as the looked-up default.
							if (char_arg >= 0 && char_arg <= 0xFFFF) {
								rep = (char)(char_arg & 0xFFFF) + rep;
							}
						}
					} else if (type=='d'||type=='i'){
						long intArg = toLong(arg, false);
						rep = intArg+rep;
						// A ' ' or '+' flag is prefixed only to non-negative numbers.
						if (rep.length()>0&&(flag==' '||flag=='+')) if (rep.charAt(0)!='-') rep = flag+rep;
					} else if (type=='u'){
						rep = Long.toUnsignedString(toLong(arg, true))+rep;
					} else if (type=='x'||type=='o'||type=='X'){
						long intArg = toLong(arg, true);
						if (type=='o') rep = Long.toOctalString(intArg);else rep = Long.toHexString(intArg);
						// The '#' flag adds a looked-up prefix chosen by whether the conversion is
						// octal or hex.
						if (flag=='#') rep = MessageBuilder.build(new StringBuilder(), type=='o'?NativeCore.lookup(427201844):NativeCore.lookup(2012186901), rep);
						if (type=='X') rep = rep.toUpperCase();
					}
					else if (type=='f' || type=='F'){
						double floatArg;
						if (arg instanceof Float ){
							floatArg = ((Float )arg);
						}
						else if(arg instanceof Double ){
							floatArg = ((Double )arg);
						}
						else throw new FormatException(null, 0, StringDecoder.xorDecode("", 67, 27, 105));

						// The number starts from Java's double text form, for example 2.5 gives
						// "2.5". The digits are adjusted only when precision is above 0.
						rep = floatArg+rep;
						if (precision>0) {
							int off = rep.indexOf(NativeCore.lookup(1876337305));
							if (off<0) rep = LogMessageBuilder.of(rep, NativeCore.lookup(1946379201)).append(repeatChar('0', precision)).toString();
							else{
								// rest counts the digits after the point; fewer than precision are
								// padded with zeros, and more are rounded.
								int rest = rep.length()-off-1; 
								if (rest < precision) {
									rep = new StringBuilder(rep).append(repeatChar('0', precision - rest)).toString();
								}
								else if(rest > precision) {
									// round on the first dropped digit
									String onlywithPrec = rep.substring(off + precision);
									String infront = rep.substring(0,off + precision);
									// Rounding traced for "1.2371" with precision 2: infront is
									// "1.2", the kept digit is '3', the next digit '7' rounds up,
									// and the result is "1.24". For "9.996" the carry turns every
									// 9 into 0 and inserts a 1, giving "10.00".
									if (onlywithPrec.charAt(1) >= '5'){
										// carry a 9 into the digits before it (skipping the point), adding a leading 1 if need be
										StringBuilder r = new StringBuilder(infront).append(onlywithPrec.charAt(0));
										int k = r.length() - 1;
										for (; k >= 0 && (k == off || r.charAt(k) == '9'); k--) if (k != off) r.setCharAt(k, '0');
										if (k >= 0 && Character.isDigit(r.charAt(k))) r.setCharAt(k, (char)(r.charAt(k)+1)); else r.insert(k + 1, '1');
										rep = r.toString();
									}
									else{
										rep = new StringBuilder(infront).append(onlywithPrec.charAt(0)).toString();
									}
								}
							}
							
						}
					}
					else if (type=='e' || type=='E'){
						if (!(arg instanceof Float || arg instanceof Double)) throw new FormatException(null, 0, StringDecoder.xorDecode("", 67, 27, 105));
						// Default precision is 6, matching C; Locale.ROOT keeps '.' as the decimal
						// point.
						rep = String.format(Locale.ROOT, "%." + (precision < 0 ? 6 : precision) + type, arg) + rep;
					}
						
					if (rep.length()>0) {
						// Padding to width: '-' pads on the right, '0' inserts zeros after any
						// leading '-', and no flag pads spaces on the left. So "%5d" with 42 gives
						// "   42", and "%05d" with -42 gives "-0042".
						if (width>rep.length()) {
							if (flag=='-') rep = new StringBuilder(rep).append(repeatChar(' ',(width-rep.length()))).toString();
							else if (flag=='0') rep = new StringBuilder(rep).insert(rep.charAt(0)=='-' ? 1 : 0, repeatChar('0',(width-rep.length()))).toString();
							else if (flag==0) rep = repeatChar(' ',(width-rep.length())) + rep;
						}
						b.append(rep);
						i = pos;
						continue;
					}
				}
				// Reached for an unsupported conversion or an empty result; the message includes
				// the spec text from '%' to the conversion character.
				throw new FormatException(null, 0, ErrorFormatter.format("", 119, 19, 67,
						new StringBuilder().append(StringDecoder.xorDecode("", 94, 25, 102)).append(fmt.substring(i, pos + 1))));
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}
}
