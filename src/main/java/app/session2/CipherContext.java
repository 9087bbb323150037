/*
 * Holds a CipherCore engine and the last key handed to setKey, and sends verification, cipher
 * transforms and MAC computation through that engine. setKey builds a new engine and loads the key
 * into it. transform and computeMac both derive their key bytes from the cached key and IV that
 * the engine resolves, and reset clears those two fields. verifyWithOptions does no work and only
 * throws.
 */
package app.session2;

import app.strings.NativeCore;

public class CipherContext implements CipherContext2 {
	
	/**
	 * Used only until setKey replaces the whole engine, so any outside reference to the old engine
	 * stops tracking this context.
	 */
	public CipherCore engine = new CipherCore(ArrayUtil.fillBlock(0, 5, 25));
	public KeyParameters key = new KeyParameters();
	
	public CipherContext() {
	}
	
	@Override
	public void setKey(KeyParameters keyParameters)
			throws CryptoException {
		this.engine = new CipherCore(StringDecoder.xorDecode(NativeCore.d(2060404989), 5, 5, 118));
		// The engine is swapped before loadKey runs, so if loadKey throws, the new engine is
		// already in place while key still holds the previous value.
		this.engine.loadKey(keyParameters);
		this.key = keyParameters;
	}

	@Override
	public KeyParameters getKey() {
		return key;
	}


	@Override
	public void reset() {
		// Only the engine's cached state is cleared; the key field and the engine itself are left
		// unchanged.
		this.engine.cachedKey = null;
		this.engine.cachedIv = null;
	}
	
	@Override
	public boolean verify(byte[] data, byte[] signatureData) throws CryptoException {
		return this.engine.verifyMac(data, NativeCore.d(1577463287), signatureData, false);
	}

	@Override
	public boolean verifyWithOptions(byte[] data, byte[] signatureData,
			boolean options,
			byte[] algorithmBytes) throws CryptoException {
		// Every call throws, whatever the arguments.
		throw new CryptoException(StringDecoder.xorDecode(NativeCore.d(1086558915),54,44,97));
	}

	@Override
	public byte[] transform(KeyParameters keyParameters, int modeType,
			byte[] paddingBytes, byte[] saltData, byte[] inputData)
			throws CryptoException {
		CipherCore core = this.engine;
		// Mode 12 is rejected before any key derivation takes place.
		if (modeType == 12) {
			throw new CryptoException(StringDecoder.xorDecode("", 968, 30, 93));
		}
		// The MAC flag is false and no MAC input is passed, unlike computeMac, which passes true
		// and the joined input bytes.
		byte[] derivedKey = CipherCore.deriveKey((KeyParameters) core.resolveKey(core.cachedKey, core.cachedIv),
				keyParameters, NativeCore.d(1511903377), false, false, null);
		return CipherOps.apply(modeType, paddingBytes, derivedKey, saltData, inputData);
	}

	@Override
	public byte[] computeMac(KeyParameters keyParameters,
			String algorithmName, byte[] saltFlag,
			byte[] inputData1, byte[] inputData2, byte[] inputData3, byte[] accountNumber)
			throws CryptoException {
		CipherCore core = this.engine;
		// The parts are joined in parameter order, so changing their order changes the MAC.
		byte[] macInput = KeyParameters.concat(saltFlag, inputData1, inputData2, inputData3, accountNumber);
		byte[] mac = CipherCore.deriveKey((KeyParameters) core.resolveKey(core.cachedKey, core.cachedIv),
				keyParameters, algorithmName, false, true, macInput);
		// expected MAC length in bytes
		int macLength = CipherOps.bitLength(algorithmName) / 8;
		// For example, a 256-bit algorithm needs 32 bytes: a 64-byte result is cut to its first 32
		// bytes, while a 16-byte result throws.
		if (macLength > mac.length) {
			throw new CryptoException(StringDecoder.xorDecode("", 930, 38, 59));
		}
		if (macLength == mac.length) {
			return mac;
		}
		byte[] truncated = new byte[macLength];
		System.arraycopy(mac, 0, truncated, 0, macLength);
		return truncated;
	}

}
