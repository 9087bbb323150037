/*
 * Wraps a javax.crypto KeyGenerator and Cipher behind the AbstractCipherState interface. The
 * constructor picks key sizes, IV length and modes from the algorithm name, reset makes a fresh
 * key and finish a random IV, and createEncryptor or createDecryptor hand these to an inner
 * BlockTransform. Each inner transform joins algorithm, mode name and padding name with a
 * separator into a transformation string, and creates and initializes its Cipher lazily on the
 * first update or doFinal.
 */
package app.session2;

import app.strings.NativeCore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SymmetricCipher extends AbstractCipherState {

	public String algorithm;
	public String provider;

	public KeyGenerator keyGenerator = null;

	/**
	 * The generator is created and sized only on the first call and then reused; every call sets a
	 * newly generated key.
	 */
	@Override
	public void reset() throws CryptoException {
		if (keyGenerator == null) {
			try {
				if (provider != null) {
					keyGenerator = KeyGenerator.getInstance(algorithm, provider);
				} else {
					keyGenerator = KeyGenerator.getInstance(algorithm);
				}
			} catch (Exception e) {
				// Lookup failures such as an unknown algorithm or provider are rethrown as
				// CryptoException carrying only the message.
				throw new CryptoException(e.getMessage());
			}
			// state is passed as the key size in bits, so the first recognized algorithm yields
			// 256-bit keys and the second 128-bit keys.
			keyGenerator.init(state);
		}
		setKey(keyGenerator.generateKey().getEncoded());
	}

	public SymmetricCipher(String _algorithm, String _provider) {
		// Upper-casing first makes the comparisons below case-insensitive; names matching neither
		// branch leave the inherited fields unchanged.
		algorithm = _algorithm.toUpperCase();
		provider = _provider;

		if (algorithm.equals(Literals.get(84, 3, 90))) {
			ranges = new KeyParams2[]{
					new KeyParams2(128, 256, 64)};
			rangesA = new KeyParams2[]{
					new KeyParams2(128, 128, 0)};
			position = 128;
			bitLength = 128;
			state = 256;
			mode = 1;
			counter = 1;

		} else if (algorithm.equals(Literals.get(87, 4, 26))
				|| algorithm.equals(Literals.get(91, 9, 41))) {

			// Both names accepted by this branch are replaced by a single algorithm name, which is
			// then used for the key generator and the Cipher.
			algorithm = Literals.get(100, 6, 84);
			ranges = new KeyParams2[]{
					new KeyParams2(128, 192, 64)};
			state = 128;
			position = 64;
			bitLength = 64;
			mode = 1;
			counter = 1;
		}
	}

	@Override
	public BlockTransform2 createEncryptor(byte[] key, byte[] iv) throws CryptoException {
		// position is in bits while the transform expects bytes, so 128 gives a 16-byte block and
		// IV and 64 gives 8 bytes; mode becomes the IV mode and counter the padding mode.
		return new EncryptingCipher(key, iv, mode, counter, position / 8, bitLength, algorithm, provider);
	}

	@Override
	public BlockTransform2 createDecryptor(byte[] key, byte[] iv) throws CryptoException {
		return new DecryptingCipher(key, iv, mode, counter, position / 8, bitLength, algorithm, provider);
	}

	@Override
	public void finish() throws CryptoException {
		// The IV length matches the block size given to the transforms, e.g. 16 random bytes when
		// position is 128.
		setIv(CryptoUtil2.randomBytes(position / 8));
	}

	/**
	 * Maps mode numbers 1 to 6 to names cut from one decoded string; any other number falls back
	 * to a separately decoded default.
	 */
	public static String modeName(int m) {
		String s = NativeCore.decodeString(314981970);
		switch (m) {
			case 1:
				return StringDecoder.xorDecode(s, 106, 3, 46);
			case 2:
				return StringDecoder.xorDecode(s, 109, 3, 103);
			case 3:
				return StringDecoder.xorDecode(s, 112, 3, 73);
			case 4:
				return StringDecoder.xorDecode(s, 115, 3, 61);
			case 5:
				return StringDecoder.xorDecode(s, 118, 3, 73);
			case 6:
				return StringDecoder.xorDecode(s, 121, 3, 1);
		}
		return NativeCore.decodeString(2002899330);
	}

	/**
	 * Returns the padding segment of the transformation, chosen by the padding number; 3 throws
	 * instead, and 2 picks between two names depending on whether a provider was given.
	 */
	public static String errorMessage(int padding, String provider) throws CryptoException {
		String s = NativeCore.decodeString(55416506);
		switch (padding) {
			case 1:
				return StringDecoder.xorDecode(s, 124, 9, 5);
			case 2:
				String p = (provider == null) ? StringDecoder.xorDecode(s, 133, 12, 119) : StringDecoder.xorDecode(s, 145, 12, 35);
				return p;
			case 3:
				throw new CryptoException(StringDecoder.xorDecode(s, 186, 21, 31));
			case 4:
				return StringDecoder.xorDecode(s, 174, 12, 30);
			case 5:
				return StringDecoder.xorDecode(s, 157, 17, 24);
		}
		return NativeCore.decodeString(548400667);
	}

	public class DecryptingCipher extends BlockTransform {
		public String keyAlgorithm, provider;
		public String transformation;
		public byte[] key;
		public Cipher cipher = null;

		public DecryptingCipher(byte[] key, byte[] iv, int ivMode,
		                        int paddingMode, int blockSize, int feedbackSize,
		                        String algorithm, String provider) throws CryptoException {

			super(iv, blockSize, blockSize, ivMode, paddingMode, feedbackSize);

			keyAlgorithm = algorithm;
			String slash = NativeCore.decodeString(1337811259);
			// for this provider the feedback size is part of the mode name
			if (provider != null && provider.equalsIgnoreCase(Literals.get(242, 6, 15))
					&& feedbackSize > 0
					&& (ivMode == 3 || ivMode == 4)) {
				transformation = new StringBuilder()
						.append(algorithm).append(slash)
						.append(modeName(ivMode)).append(feedbackSize).append(slash)
						.append(errorMessage(paddingMode,provider)).toString();
			} else {
				transformation = new StringBuilder()
						.append(algorithm).append(slash)
						.append(modeName(ivMode)).append(slash)
						.append(errorMessage(paddingMode,provider)).toString();
			}

			this.key = key;
			this.provider = provider;
		}

		/**
		 * Builds the Cipher once; later calls return at once, so the key, IV and transformation in
		 * use are always those given to the constructor.
		 */
		public final void initCipher() throws Exception {
			if (cipher != null) return;

			if (provider != null) {
				cipher = Cipher.getInstance(transformation, provider);
			} else {
				cipher = Cipher.getInstance(transformation);
			}
			// Mode 2 is initialized with a null parameter spec, so no IV is supplied for it; every
			// other mode uses the stored iv.
			cipher.init(Cipher.DECRYPT_MODE,
					new SecretKeySpec(key, keyAlgorithm),
					ivMode == 2 ?
							null : new IvParameterSpec(iv));
		}

		@Override
		public int update(byte[] in, int offset, int len, byte[] out, int outOffset) throws Exception {
			initCipher();

			byte[] result = cipher.update(in, offset, len);
			// Cipher.update returns null when it produces no output yet, reported as zero bytes
			// written; out must have room for result.length bytes from outOffset.
			if (result == null) return 0;

			System.arraycopy(result, 0, out, outOffset, result.length);
			return result.length;
		}

		@Override
		public byte[] doFinal(byte[] in, int offset, int len) throws Exception {
			initCipher();
			// Processes this chunk plus any input the Cipher still buffers, applies the padding
			// and returns the last output bytes.
			return cipher.doFinal(in, offset, len);
		}

		@Override
		public void unsupported() throws Exception {
			throw new ProtocolException(0,
					StringDecoder.xorDecode(NativeCore.decodeString(728533165), 248, 29, 47));
		}
	}

	/**
	 * Encrypting counterpart of DecryptingCipher, differing only in Cipher.ENCRYPT_MODE and its
	 * own decoded separator, provider name and error text.
	 */
	public class EncryptingCipher extends BlockTransform {
		public String keyAlgorithm, provider;
		public String transformation;
		public byte[] key;
		public Cipher cipher = null;

		public EncryptingCipher(byte[] key, byte[] iv, int ivMode,
		                        int paddingMode, int blockSize, int feedbackSize,
		                        String algorithm, String provider) throws CryptoException {
			super(iv, blockSize, blockSize, ivMode, paddingMode, feedbackSize);

			keyAlgorithm = algorithm;

			String slash = NativeCore.decodeString(724299942);
			// for this provider the feedback size is part of the mode name
			if (provider != null && provider.equalsIgnoreCase(Literals.get(207, 6, 23))
					&& feedbackSize > 0
					&& (ivMode == 3 || ivMode == 4)) {
				transformation = new StringBuilder()
						.append(algorithm).append(slash)
						.append(modeName(ivMode)).append(feedbackSize).append(slash)
						.append(errorMessage(paddingMode,provider)).toString();
			} else {
				transformation = new StringBuilder()
						.append(algorithm).append(slash)
						.append(modeName(ivMode)).append(slash)
						.append(errorMessage(paddingMode,provider)).toString();
			}

			this.key = key;
			this.provider = provider;
		}

		public final void initCipher() throws Exception {
			if (cipher != null) return;

			if (provider != null) {
				cipher = Cipher.getInstance(transformation, provider);
			} else {
				cipher = Cipher.getInstance(transformation);
			}
			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(key, keyAlgorithm),
					ivMode == 2 ?
							null : new IvParameterSpec(iv));
		}

		@Override
		public int update(byte[] in, int offset, int len, byte[] out, int outOffset) throws Exception {
			initCipher();

			byte[] result = cipher.update(in, offset, len);
			if (result == null) return 0;

			System.arraycopy(result, 0, out, outOffset, result.length);
			return result.length;
		}

		@Override
		public byte[] doFinal(byte[] in, int offset, int len) throws Exception {
			initCipher();
			return cipher.doFinal(in, offset, len);
		}

		@Override
		public void unsupported() throws Exception {
			throw new ProtocolException(0,
					StringDecoder.xorDecode(NativeCore.decodeString(2053040002), 213, 29, 60));
		}
	}
}
