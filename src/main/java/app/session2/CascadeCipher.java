/*
 * Feeds input through two digest engines and joins their digests into one output of pending / 8
 * bytes, which is 36 bytes for the 288 set in the constructor. reset replaces both engines, so it
 * starts a fresh computation.
 */
package app.session2;

import app.strings.NativeCore;

public class CascadeCipher extends BaseHasher {
	public BaseHasher first;
	public BaseHasher second;

	public CascadeCipher() throws CryptoException {
		pending = 288;
		reset();
	}

	@Override
	public void reset() throws CryptoException {
		first = new FirstDigestEngine();
		second = new SecondDigestEngine();
	}
	@Override
	public byte[] finish() throws CryptoException {
		byte[] out = new byte[0];
		first.computeDigestRange(out, 0, 0);
		second.computeDigestRange(out, 0, 0);
		CipherProvider provider = CryptoUtil2.cipherProvider;

		byte[] outbytes = first.digest;
		byte[] data2 = second.digest;
		digest = new byte[pending / 8];
		System.arraycopy(outbytes, 0, digest, 0, outbytes.length);
		// The second digest is copied right after the first, so their lengths together must fit in
		// pending / 8 bytes.
		System.arraycopy(data2, 0, digest, outbytes.length, data2.length);
		return digest;
	}
	@Override
	public void update(byte[] data, int off, int len) throws CryptoException {
		if (data == null) {
			throw new DataException(StringDecoder.xorDecode(NativeCore.decodeString(2095515903), 0, 4, 10));
		}

		first.transform(data, off, len, data, off);
		second.transform(data, off, len, data, off);
	}

}
