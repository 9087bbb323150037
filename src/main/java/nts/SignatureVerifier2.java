package nts;

import text.MessageBuilder;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.DHPrivateKeySpec;
import javax.crypto.spec.DHPublicKeySpec;

import ErrorInfo.ErrorFormatter;
import app.session2.CryptoException;
import app.strings.NativeCore;

public class SignatureVerifier2 {
    public static final String label = StringDecoder.xorDecode("",
            0, 3, 52);

    public static final String text = StringDecoder.xorDecode("",
            3, 9, 112);

    /** The default digest of the key derivations (KeyDerivation); its name is hidden like label's. */
    public static final String DEFAULT_ALGORITHM = label;

    public int state = -1;
    public Object delegate = null;  // delegate that processes data

    public int mode = -1;

    static {
        StringDecoder.xorDecode("",
                12, 3, 98);
    }

    /** Finishes the delegate, whose concrete type depends on the current mode. */
    public void finish() {
        try {
            int op = state;
            if (op == 17) {
                ((Engine) delegate).finish();
                return;
            }
            if (op == 18) {
                ((SecondStage) delegate).finish();
                return;
            }
            if (op == 22) {
                ((CipherContext2) delegate).finish();
                return;
            }
            if (op >= 23 && op <= 45) {
                ((SeekableStream) delegate).finish();
                return;
            }
            if (op >= 46 && op <= 52) {
                ((OutputHolder) delegate).finish();
            }
        } catch (CryptoException ignored) {}
    }

    public void feed(byte[] data, boolean last) throws CryptoException {
        ((OutputHolder) delegate).feed(data, last);
    }

    public byte[] readOutput() {
        return ((SeekableStream) delegate).readOutput();
    }

    /****************
     * Checks that the given algorithm name is supported.
     *
     * @param name        The algorithm name to be checked for support.
     *
     * @throws CryptoException if the algorithm is not supported.
     */
    public static void checkSupportedName(String name)
	throws CryptoException
    {
	if (name != null && name.length() != 0) {
	    String tmpName = name.toUpperCase();
	    if (tmpName.equals(
			StringDecoder.xorDecode("", 748, 4, 47)) ||
		tmpName.equals(
			StringDecoder.xorDecode("", 752, 6, 10)) ||
		tmpName.equals(
			StringDecoder.xorDecode("", 758, 6, 69)) ||
		tmpName.equals(
			StringDecoder.xorDecode("", 764, 6, 12)) ||
		tmpName.equals(
			StringDecoder.xorDecode("", 770, 3, 92))) {
		return;
	    } else {
		throw
		    new CryptoException(MessageBuilder.join(new StringBuilder(),
					StringDecoder.xorDecode("", 773, 61, 120),
					tmpName));
	    }
	}
    }

    /*******************
     * Routes the given data through the delegate for processing.
     *
     * @return            Data processed by delegate.
     */
    public byte[] process(byte[] data, int offset, int len, boolean isFinal)
	throws Exception
    {
	return ((CipherStream) delegate).process(data, offset, len, isFinal);
    }

    // Computes the DH shared secret.
    public static BigInteger computeSharedSecret(BigInteger otherPubKey,
	BigInteger myPrivKey, BigInteger primulus, BigInteger generator)
	throws CryptoException
    {
	final String PROVIDER = NativeCore.getString(122747289);
	final String ALGID = NativeCore.getString(867092321);
	BigInteger result = null;

	if (FipsFlags.debugFlag) {

	    try {
		// Generate two keys by suppling the D-H
		// parameters (generator, prime modulus).
		DHPublicKeySpec key1Spec =
		    new DHPublicKeySpec(otherPubKey, primulus, generator);
		DHPrivateKeySpec key2Spec =
		    new DHPrivateKeySpec(myPrivKey, primulus, generator);

		// Get the class that generates D-H keys
		KeyFactory keyFact =
		    KeyFactory.getInstance(ALGID,
		    StringDecoder.xorDecode(PROVIDER, 19, 6, 17));
		PublicKey key1 = keyFact.generatePublic(key1Spec);
		PrivateKey key2 = keyFact.generatePrivate(key2Spec);

		// Get the class that actually executes the D-H alg.
		KeyAgreement ka =
		    KeyAgreement.getInstance(ALGID,
		    StringDecoder.xorDecode(PROVIDER, 25, 6, 110));
		// Set one of the keys into this algorithm instance.
		ka.init(key2);
		// With the "other" key, finish the algorithm and
		// generate the secret value
		ka.doPhase(key1, true);
		byte[] sharedSecret = ka.generateSecret();
		result = new BigInteger(1, sharedSecret);
	    } catch (Exception e) {
		throw new CryptoException(e.getMessage());
	    }
	} else {
	    // Plain modular exponentiation
	    result =
		otherPubKey.modPow (myPrivKey, primulus);
	}
	return result;
    }

    /**
     * Engine wrapper: optional name check, then delegation to the wrapped engine.
     */
    public boolean send(
        final byte[] data1, final byte[] data2,
        final String name1, final boolean enabled1,
        final String provider1, final int mode1,
        final boolean enabled2
    ) throws CryptoException {
        // When the flag is set, the name is checked and enabled1 is rejected
        if (FipsFlags.DEBUG) {
            checkSupportedName(name1);
            if (enabled1) {
                throw new CryptoException(StringDecoder.xorDecode("", 703, 45, 106));
            }
        }
        return ((Engine) delegate).send(data1, data2, name1, enabled1,
                          provider1, mode1, enabled2);
    }

    // Derives a key from the given password bytes and salt. When the flag is set the key comes from
    // a SecretKeyFactory, otherwise from KeyDerivationParams.
    public static byte[] deriveKey(String algo, byte[] data, byte[] salt, int iterations, int keyLength) throws CryptoException {
        algo = algo.toUpperCase();

        if (FipsFlags.debugFlag) {
            if (salt.length < 16) {
                throw new CryptoException(ErrorFormatter.format("", 2046, 7, 124, new StringBuilder()
                        .append(StringDecoder.xorDecode("", 1942, 104, 40)).append(salt.length)));
            }

            try {
                if (data.length < 14) {
                    throw new CryptoException(StringDecoder.xorDecode("", 2053, 117, 66) + data.length + StringDecoder.xorDecode("", 2170, 7, 46));
                }
                if (!ByteFormatter.isWellFormed(data)) {
                    throw new CryptoException(StringDecoder.xorDecode("", 2177, 39, 83));
                }
                String s = ByteFormatter.toText(data);
                return SecretKeyFactory.getInstance(StringDecoder.xorDecode("", 2216, 10, 104) + algo, StringDecoder.xorDecode("", 2226, 6, 119))
                        .generateSecret(new PBEKeySpec(s.toCharArray(), salt, iterations, keyLength * 8)).getEncoded();
            }
            catch (Exception ex) {
                throw new CryptoException(ex.getMessage());
            }
        }

        KeyDerivationParams params = new KeyDerivationParams();
        params.algorithm = algo;
        params.keyBits   = keyLength * 8;
        params.data      = data;
        params.iterations = iterations;
        params.salt       = salt;

        return params.derive();
    }

    public byte [] getOutput() {
        byte output[] = ((OutputHolder) writer).getBytes();
        return output;
    }

    /**
     * Delegates to the engine chosen in init; with debugFlag set, the
     * names are checked first when signing.
     */
    public byte [] process (byte data[], boolean forSigning,
                            byte pin[], String algorithm,
                            String identifier)
            throws CryptoException {
        if ((ReferenceData.debugFlag) && (forSigning)) {
            checkSupportedName(algorithm);
            checkSupportedName(identifier);
        }
        return ((SignatureEngine) writer).execute(data, forSigning, pin,
                algorithm, identifier);
    }

    public static boolean isValidMode(int i) {
        if (!(ReferenceData.debugFlag) || (i == 0) || (i == 15) || (i == 2 && ReferenceData.flagB)) {
            return true;
        }
        return false;
    }

    public int index = 0xFFFFFFFF;
    public Object writer = null;

    public static int paddedSize(KeyProvider provider) {
        byte[] blob = provider.keyBytes;
        int len = blob.length;
        for (int idx = 0; idx < len; ++idx) {
            if (blob[idx] != 0) { len -= idx; break; }
        }
        int bits = len + 7;
        int bytes = bits / 8;
        return bytes * 64;
    }

    /** The RSA key that verify signs with (setKey, CipherEngine.sign) or checks a signature with (setParams). */
    public app.session2.DhKey rsaKey;

    public void setKey(app.session2.DhKey key) {
        this.rsaKey = key;
    }

    /** Sets the RSA key whose public numbers verify(byte[] signature, ...) checks with (CipherEngine.verifySignature). */
    public void setParams(app.session2.DhKey params) {
        this.rsaKey = params;
    }

    /** Signs all of the stream's bytes, as verify(byte[], ...) does. */
    public byte[] verify(java.io.InputStream in, String digest, boolean pss, int saltLength) throws CryptoException {
        return verify(readAll(in), digest, pss, digest, saltLength);
    }

    /** Checks the signature over all of the stream's bytes, as verify(byte[], byte[], ...) does. */
    public boolean verify(byte[] signatureData, java.io.InputStream in, String digest, boolean pss, int saltLength)
            throws CryptoException {
        return verify(signatureData, readAll(in), digest, pss, digest, saltLength, true);
    }

    private static byte[] readAll(java.io.InputStream in) throws CryptoException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new CryptoException(e.getMessage());
        }
    }

    /**
     * Signs data with the RSA key and digest: RSASSA-PSS (MGF1 over mgfDigest; a negative salt length
     * means the digest's length) when pss is set, else PKCS #1 v1.5.
     */
    public byte[] verify(byte[] data, String digest, boolean pss, String mgfDigest, int saltLength) throws CryptoException {
        try {
            java.math.BigInteger n = new java.math.BigInteger(1, rsaKey.modulus);
            java.math.BigInteger d = new java.math.BigInteger(1, rsaKey.privateExponent);
            java.security.PrivateKey key = java.security.KeyFactory.getInstance("RSA")
                    .generatePrivate(new java.security.spec.RSAPrivateKeySpec(n, d));
            java.security.Signature signature = rsaSignature(digest, pss, mgfDigest, saltLength);
            signature.initSign(key);
            signature.update(data);
            return signature.sign();
        } catch (java.security.GeneralSecurityException e) {
            throw new CryptoException(e.getMessage());
        }
    }

    /** Checks an RSA signature over data with the key's public numbers, in the scheme that verify(byte[], String, ...) signs in. */
    public boolean verify(byte[] signatureData, byte[] data, String digest, boolean pss, String mgfDigest, int saltLength,
            boolean full) throws CryptoException {
        try {
            java.math.BigInteger n = new java.math.BigInteger(1, rsaKey.modulus);
            java.math.BigInteger exponent = new java.math.BigInteger(1, rsaKey.publicExponent);
            java.security.PublicKey key = java.security.KeyFactory.getInstance("RSA")
                    .generatePublic(new java.security.spec.RSAPublicKeySpec(n, exponent));
            java.security.Signature signature = rsaSignature(digest, pss, mgfDigest, saltLength);
            signature.initVerify(key);
            signature.update(data);
            return signature.verify(signatureData);
        } catch (java.security.GeneralSecurityException e) {
            throw new CryptoException(e.getMessage());
        }
    }

    private static java.security.Signature rsaSignature(String digest, boolean pss, String mgfDigest, int saltLength)
            throws java.security.GeneralSecurityException {
        if (!pss) {
            return java.security.Signature.getInstance(digest.replace("-", "") + "withRSA");
        }
        int salt = saltLength < 0 ? java.security.MessageDigest.getInstance(digest).getDigestLength() : saltLength;
        java.security.Signature signature = java.security.Signature.getInstance("RSASSA-PSS");
        signature.setParameter(new java.security.spec.PSSParameterSpec(digest, "MGF1",
                new java.security.spec.MGF1ParameterSpec(mgfDigest), salt, 1));
        return signature;
    }
}
