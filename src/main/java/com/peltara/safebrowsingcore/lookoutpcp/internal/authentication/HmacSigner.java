package com.peltara.safebrowsingcore.lookoutpcp.internal.authentication;

import android.util.Base64;

import com.peltara.pcp.UrlCategorizationRequest;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.strings.NativeCore;

/**
 * Stateless helper; each call builds its own Mac instance, so concurrent calls share no state.
 */
public final class HmacSigner {

    /**
     * Signs the encoded request data using the provided key.
     *
     * @param base64Key MAC key in base-64 format
     * @param requestData Request data to be signed
     *
     * @return MAC signature (base-64, NO_WRAP)
     */
    public static String sign(String base64Key, UrlCategorizationRequest requestData) 
                throws InvalidKeyException, NoSuchAlgorithmException {
        // Base64 flag 2 is NO_WRAP: no line breaks, used both when decoding the key and when
        // encoding the result.
        final int base64Flags = 2;

        final byte[] keyByte = Base64.decode(base64Key, base64Flags);
        final String macAlgorithm = NativeCore.getString(2107712868);
        Mac mac = Mac.getInstance(macAlgorithm);
        // The same algorithm name feeds both the Mac and the key spec, so the key type always
        // matches the Mac.
        SecretKeySpec secretKey = new SecretKeySpec(keyByte, macAlgorithm);
        mac.init(secretKey);

        // The signature covers the adapter-encoded bytes, so any change in how the request is
        // encoded changes the signature.
        byte[] requestDataByte = UrlCategorizationRequest.ADAPTER.encode(requestData);

        byte[] hmacDigest = mac.doFinal(requestDataByte);
        return Base64.encodeToString(hmacDigest, base64Flags);

    }
}
