package app.session2;

import ErrorInfo.ErrorFormatter;

import app.strings.NativeCore;

/**
 * @class CipherInitializer
 * Symmetric cipher setup: chooses one of two cipher implementations by algorithm name.
 */
public class CipherInitializer extends CipherBase {

	/**
	 * @function init
	 * Configures the underlying cipher for key, IV, and operating direction.
	 *
	 * OBJECTIVE:
	 *   Parse algorithm name, instantiate BlockCipher or SymmetricCipher,
	 *   apply key and optional IV, set bitLength/mode/counter, store output.
	 *
	 * @param algorithmName  algorithm identifier
	 * @param key            cipher key bytes
	 * @param iv             initialization vector bytes, or empty
	 * @param enc            direction: true=encrypt, false=decrypt
	 * @param outputType     mode value, applied when positive
	 * @param aspectRatios   counter value, applied when positive
	 * @param extraParams    delimited name/value pairs, or empty
	 * @throws CryptoException if algorithmName is not recognized; message identifies the bad name
	 */
	@Override
	public void init(String algorithmName, byte[] key, byte[] iv, boolean enc, int outputType, int aspectRatios, String extraParams)
			throws CryptoException {
		String name = algorithmName.toLowerCase();

		if(name.equals(StringDecoder.xorDecode("", 0, 7, 35)) || name.equals(StringDecoder.xorDecode("", 7, 6, 85)))
			cipher = new BlockCipher(name, null);
		else if (name.equals(StringDecoder.xorDecode("", 13, 3, 97)) || name.equals(StringDecoder.xorDecode("", 16, 4, 92))   || name.equals(StringDecoder.xorDecode("", 20, 9, 100)) ||
				name.equals(StringDecoder.xorDecode("", 29, 3, 31))  || name.equals(StringDecoder.xorDecode("", 32, 5, 20)) || name.equals(StringDecoder.xorDecode("", 37, 7, 14)) ||
				name.equals(StringDecoder.xorDecode("", 44, 8, 83))   || name.equals(StringDecoder.xorDecode("", 52, 7, 113))  || name.equals(StringDecoder.xorDecode("", 59, 17, 85)) ||
				name.equals(StringDecoder.xorDecode("", 76, 7, 113)))
			cipher = new SymmetricCipher(name, null);
		else
			throw new CryptoException(ErrorFormatter.format("", 122, 16, 92, new StringBuilder().append(StringDecoder.xorDecode("", 83, 39, 92)).append(algorithmName)) );

		int localBitLength = 0;
		if(extraParams.length() > 0) {
			String[] paramPairs = extraParams.split(NativeCore.getString(141038362));
			for(int i = 0; i < paramPairs.length; i++) {
				String[] pair = paramPairs[i].split(NativeCore.getString(1818988351));
				if(pair.length != 2) 
					continue;

				StringBuffer key1 = new StringBuffer();
				TextBuffer value = new TextBuffer();

				String a = pair[0], empty = NativeCore.getString(738047952);
				if(a == null) a = empty;
				key1.setLength(0); key1.append(a);
				value.setText(pair[1]);

				a = StringDecoder.xorDecode("", 138, 9, 43);
				String b = key1.toString(), d = ByteUtil.defaultValue;
				if(b.equalsIgnoreCase(a == null ? empty : a)) {
					cipher.seek(value.parseInt());

				}
				else {
					a = StringDecoder.xorDecode("", 147, 12, 47); if(a == null) a = empty;
					if(key1.toString().equalsIgnoreCase(a)) {
						localBitLength = value.parseInt();
					}
				}
			}

		}

		cipher.setKey(key);
		if(iv.length > 0)  
			cipher.setIv(iv);   

		if(localBitLength > 0)  
			cipher.bitLength = localBitLength;
		if (outputType > 0)  
			cipher.mode = outputType;

		if (aspectRatios > 0)  
			cipher.counter = aspectRatios;

		encrypting = enc;

		output = encrypting ? cipher.getOutput() : cipher.doFinal();
	}
}
