package nts;

import text.MessageBuilder;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.KeyAgreement;
import javax.crypto.spec.DHPrivateKeySpec;
import javax.crypto.spec.DHPublicKeySpec;

import app.strings.NativeCore;

public class SignatureVerifier2
{
    public Object delegate = null;  // delegate that processes data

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

}
