package app.session2;

import app.strings.NativeCore;

/**
 * Table based Huffman decoder. Codes of up to nine bits are decoded by one
 * lookup, longer codes need a second lookup in a sub-table.
 */
public class HuffmanDecoder {

	/**
	 * Decoding table.
	 * 
	 * A non-negative entry holds the symbol in the upper bits and the code
	 * length in the low four bits.
	 * 
	 * A negative entry points to a sub-table: the negated upper bits give the
	 * sub-table offset and the low four bits the longest code length in it.
	 */
	public short[] table;

	/**
	 * Builds the decoding table from the code length of each symbol, zero
	 * meaning no code.
	 * 
	 * @param codeList
	 *          code length per symbol.
	 * @throws ConfigException
	 *           if the code lengths do not form a complete code
	 */
	public HuffmanDecoder(byte[] codeList) throws ConfigException {
		buildTable(codeList);
	}

	/**
	 * @param codeList
	 * @throws ConfigException
	 */
	public final void buildTable(byte[] codeList) throws ConfigException {

		/** Codes of up to this many bits are decoded by one lookup. */
		final int LOOKUP_SIZE = 9;

		int maxBits = 15;

		/** Number of codes by bit length */
		int[] heights = new int[maxBits + 1];
		for (int i = 0; i <= maxBits; i++) {
			heights[i] = 0;
		}

		/** Group offset by bit length */
		int[] starts = new int[maxBits + 1];
		for (int i = 0; i <= maxBits; i++) {
			starts[i] = 0;
		}

		/** Initialize heights */
		int longest = 0;
		for (int i = 0; i < codeList.length; i++) {
			int bits = codeList[i];
			if (bits > 0) {
				heights[bits]++;
				longest = Math.max(longest, bits);
			}
		}

		int code = 0;
		int root = 1 << LOOKUP_SIZE;

		/**
		 * Codes are kept left aligned in 16 bits. Every prefix of a code longer
		 * than LOOKUP_SIZE bits needs room for a sub-table.
		 */
		int tablesize = root;
		for (int i = 1; i <= maxBits; i++) {
			starts[i] = code;
			int shift = 16 - i;
			int end = code + (heights[i] << shift);
			if (i > LOOKUP_SIZE) {
				tablesize += ((end & 0x1ff80) - (code & 0x1ff80)) >> shift;
			}
			code = end;
		}

		/** Only a lone one-bit code (a single distance code) or no code at all may leave the code incomplete. */
		if (code > 1 << 16 || (code != 1 << 16 && longest > 1)) {
			throw new ConfigException(null, 101,
					StringDecoder.xorDecode(NativeCore.decodeString(692210853), 0, 26, 36));
		}

		table = new short[tablesize];

		/** Sub-table pointers for the prefixes of long codes, longest first. */
		int next = root;
		for (int bits = maxBits; bits > LOOKUP_SIZE; bits--) {
			int cword = code & 0x1ff80;
			code -= heights[bits] << (16 - bits);
			for (int i = code & 0x1ff80; i < cword; i += 128) {
				table[BitReverser.reverse(i)] = (short) ((-next << 4) | bits);
				next += 1 << (bits - LOOKUP_SIZE);
			}
		}

		/**
		 * The code-length for a specific value is obtained from the input vector.
		 * The starts map is advanced for each value.
		 */
		for (int i = 0; i < codeList.length; i++) {
			int bits = codeList[i];
			if (bits == 0) {
				continue;
			}
			code = starts[bits];
			int reverse = BitReverser.reverse(code);
			if (bits <= LOOKUP_SIZE) {
				/**
				 * Short code: fill every primary entry that starts with it.
				 */
				do {
					table[reverse] = (short) ((i << 4) | bits);
					reverse += 1 << bits;
				} while (reverse < root);
			} else {
				int subtree = table[reverse & (root - 1)];
				int nodes = 1 << (subtree & 15);
				int offset = -(subtree >> 4);
				do {
					table[offset | (reverse >> LOOKUP_SIZE)] = (short) ((i << 4) | bits);
					reverse += 1 << bits;
				} while (reverse < nodes);
			}

			starts[bits] = code + (1 << (16 - bits));
		}
	}

	/**
	 * Reads the next symbol from the input and drops its bits.
	 * 
	 * @param in
	 *          the input of bits.
	 * @return the next symbol, or -1 if not enough input is available.
	 */
	public int decode(BitInput in) {

		int lookahead, symbol;
		if ((lookahead = in.peekBits(9)) >= 0) {
			if ((symbol = table[lookahead]) >= 0) {
				in.skipBits(symbol & 15);
				return symbol >> 4;
			}
			int subtree = -(symbol >> 4);
			int bitlen = symbol & 15;
			if ((lookahead = in.peekBits(bitlen)) >= 0) {
				symbol = table[subtree | (lookahead >> 9)];
				in.skipBits(symbol & 15);
				return symbol >> 4;
			} else {
				int bits = in.remaining;
				lookahead = in.peekBits(bits);
				symbol = table[subtree | (lookahead >> 9)];
				if ((symbol & 15) <= bits) {
					in.skipBits(symbol & 15);
					return symbol >> 4;
				} else {
					return -1;
				}
			}
		} else {
			int bits = in.remaining;
			lookahead = in.peekBits(bits);
			symbol = table[lookahead];
			if (symbol >= 0 && (symbol & 15) <= bits) {
				in.skipBits(symbol & 15);
				return symbol >> 4;
			} else {
				return -1;
			}
		}
	}
}
