package app.session2;

import app.strings.NativeCore;
import nts.FipsFlags;
import nts.SignatureVerifier2;

/**
 * KeyDerivation fills key and iv buffers with bytes derived from its
 * transformation, salt and iv settings.
 *
 */
public class KeyDerivation
{

    public static byte[] EMPTY_BYTES = new byte[0];
    public String transformation = StringTable.lookup(0, 3, 89);
    public String salt = NativeCore.decode(112349869);
    public byte[] iv = new byte[0];

    /**
     * 
     * @param _iterations number of hash rounds
     * @param _key buffer receiving the key bytes, may be null
     * @param _iv buffer receiving the bytes after the key, may be null
     * @param ltr hash the salt before the previous hash instead of after it
     * 
     * SignatureVerifier2 derives the bytes when the transformation names one
     * of its algorithms.
     * 
     * otherwise, they are built by iterated hashing with a digest
     * 
     */
	public void deriveKey(int _iterations, byte[] _key, byte[] _iv,
        boolean ltr) throws CryptoException  {
		byte[] rslt;
		int size=((_key!=null)?_key.length:0)+((_iv!=null)?_iv.length:0);
		String name=transformation;
		String saltText=salt;
		byte[] ivBytes=iv;
		String lower=name.toLowerCase();
		String table=NativeCore.decode(755983125);
		
		if (lower.indexOf(TextSlices.decode(table, 3, 4, 83))>=0) {
			String encoding=ByteUtil.DEFAULT_ENCODING;
			rslt=SignatureVerifier2.deriveKey(name, saltText.getBytes(), 
					ivBytes, _iterations, size);
		} else {
			String algorithm=SignatureVerifier2.DEFAULT_ALGORITHM;
			if (FipsFlags.debugFlag) {
				throw new CryptoException(TextSlices.decode(table, 7, 46, 37));
			}
			CipherProvider provider=CryptoUtil2.current;
			BaseHasher digest=provider.getHasher(name);
			byte[] saltBytes=EMPTY_BYTES;
			if (saltText!=null && saltText.length()>0) {
				String encoding=ByteUtil.DEFAULT_ENCODING;
				saltBytes=saltText.getBytes();
			}
			if (ivBytes==null) {
				ivBytes=EMPTY_BYTES;
			}
			rslt=new byte[size];
			byte[] hash=EMPTY_BYTES;
			int filled=0;
			while (filled<size) {
				digest.reset();
				if (!ltr) {
					int hashLength=hash.length;
					digest.update(hash, 0, hashLength);
					System.arraycopy(hash, 0, hash, 0, hashLength);
				}
				int saltLength=saltBytes.length;
				digest.update(saltBytes, 0, saltLength);
				System.arraycopy(saltBytes, 0, saltBytes, 0, saltLength);
				if (ltr) {
					int hashLength=hash.length;
					digest.update(hash, 0, hashLength);
					System.arraycopy(hash, 0, hash, 0, hashLength);
				}
				int ivLength=ivBytes.length;
				digest.update(ivBytes, 0, ivLength);
				digest.digest=digest.finish();
				System.arraycopy(ivBytes, 0, new byte[ivLength], 0, ivLength);
				hash=digest.digest;
				for (int round=1; round<_iterations; round++) {
					digest.reset();
					hash=digest.computeDigest(hash);
				}
				int pos=0;
				for (; filled<size && pos<hash.length; filled++, pos++) {
					rslt[filled]=hash[pos];
				}
			}
		}
		// the key takes the first bytes, the iv the following ones
		int keyLength;
		if (_key!=null) {
			System.arraycopy(rslt, 0, _key, 0, _key.length);
			keyLength=_key.length;
		} else {
			keyLength=0;
		}
		if (_iv!=null) {
			System.arraycopy(rslt, keyLength, _iv, 0, _iv.length);
		}
	}
}
