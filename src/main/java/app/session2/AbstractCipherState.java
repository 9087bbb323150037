package app.session2;

import app.strings.NativeCore;

/**
 * Abstract class with common methods to transformer classes
 */
public abstract class AbstractCipherState {

	/**
	 * Number of bits of the current iv.
	 */
	public int bitLength;
	/**
	 * The cipher mode.
	 */
	public int mode;
	/**
	 * Key length in bits, as accepted by {@link #advance(int)}.
	 */
	public int state;
	/**
	 * The current cipher iv.
	 */
	public byte[] iv = null;
	/**
	 * The current cipher key.
	 */
	public byte[] key = null;

	/**
	 * Value accepted by {@link #seek(int)}.
	 */
	public int position;

	public int counter;
	/**
	 * Allowed key lengths in bits.
	 */
	public KeyParams2[] ranges;
	/**
	 * Allowed values for {@link #seek(int)}.
	 */
	public KeyParams2[] rangesA;

	public abstract void reset() throws CryptoException;
	public abstract BlockTransform2 createEncryptor(byte[] key, byte[] iv) throws CryptoException;

	public abstract void finish() throws CryptoException;

	public abstract BlockTransform2 createDecryptor(byte[] key, byte[] iv) throws CryptoException;

	/**
	 * Sets the counter.
	 * 
	 * @param counter
	 *          the counter value.
	 */
	public void setCounter(int counter) {
		this.counter = counter;
	}

	/**
	 * Sets the initialization iv.
	 * 
	 * @param iv
	 *          the input iv.
	 */
	public void setIv(byte[] iv) {
		this.bitLength = iv.length * 8;
		this.iv = (byte[]) iv.clone();
	}

	/**
	 * Sets the cipher mode
	 * 
	 * @param mode
	 *          the mode to set
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Returns the position.
	 * 
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Sets the cipher key.
	 * 
	 * @param key
	 *          the input key.
	 * @throws CryptoException
	 *           if the key length is not allowed.
	 */
	public void setKey(byte[] key) throws CryptoException {
		advance(key.length * 8);
		this.key = (byte[]) key.clone();
	}

	/**
	 * Checks a key length against the allowed ranges and stores it.
	 * 
	 * @param length
	 *          the key length in bits
	 * @throws CryptoException
	 *           if the length is not valid.
	 */
	public void advance(int length) throws CryptoException {
		loop1: for (int loop = 0; loop < ranges.length; loop++) {
			int curr = ranges[loop].start;
			int end = ranges[loop].end;
			int incr = ranges[loop].step;
			while (curr != length) {
				if (curr == end) {
					continue loop1;
				}
				curr += incr;
			}
			state = length;
			return;
		}
		throw new CryptoException(
				StringDecoder.xorDecode(NativeCore.decodeString(922011561), 0, 41, 20));
	}

	/**
	 * Checks a value against the allowed seek ranges and stores it as the
	 * position.
	 * 
	 * @param pos
	 *          the value.
	 * @throws CryptoException
	 *           if the value is not allowed.
	 */
	public void seek(int pos) throws CryptoException {
		for (int loop = 0; loop < rangesA.length; loop++) {
			if (rangesA[loop].step > 0) {
				int curr = rangesA[loop].start;
				int end = rangesA[loop].end;
				int incr = rangesA[loop].step;
				while (curr <= end) {
					if (curr == pos) {
						position = pos;
						return;
					}
					curr += incr;
				}
			} else if (pos == rangesA[loop].start || pos == rangesA[loop].end) {
				position = pos;
				return;
			}
		}
		throw new CryptoException(
				StringDecoder.xorDecode(NativeCore.decodeString(2102154560), 41, 43, 18));
	}

	/**
	 * Creates the decryptor for the current key and iv, setting up key and iv
	 * first where they are missing.
	 * 
	 * @return the transform.
	 * @throws CryptoException
	 *           if an error occurs.
	 */
	public BlockTransform2 doFinal()
			throws CryptoException {
		if (key == null) {
			reset();
		}
		if (iv == null) {
			finish();
		}
		return createDecryptor(key, iv);
	}

	/**
	 * Creates the encryptor for the current key and iv.
	 * 
	 * @return the transform.
	 * @throws CryptoException
	 *           if an error occurs.
	 */
	public BlockTransform2 getOutput()
			throws CryptoException {
		return createEncryptor(key, iv);
	}
}
