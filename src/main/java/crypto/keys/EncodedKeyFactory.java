/*
 * Converts between encoded key specs and this package's key objects. engineGeneratePrivate parses
 * PKCS#8 bytes into a PrivateKeyInfo, and engineGeneratePublic parses X.509 bytes into a
 * PublicKeyInfo. createPrivateKey and createPublicKey then decode the parameters and wrap them in
 * an EncodedPrivateKey or EncodedPublicKey. engineGetKeySpec goes the other way by wrapping the
 * key's getEncoded output in the matching spec, and engineTranslateKey lets through only keys of
 * those two classes.
 */
package crypto.keys;

import publicinfo.PublicKeyInfo;

import codec.PrivateKeyDecoder;

import codec.PublicKeyDecoder;

import encoding.Streams;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import params.PrivateKeyParams;

import params.PublicKeyParams;

import app.strings.ActionHolder;

import privateinfo.PrivateKeyInfo;

import provider.KeyFactoryService;

import app.compat.WorkSpecMapper;

public final class EncodedKeyFactory extends KeyFactorySpi implements KeyFactoryService {
    @Override
    public PrivateKey createPrivateKey(PrivateKeyInfo keyInfo) throws IOException {
        EncodedPrivateKey key = new EncodedPrivateKey();
        // The attributes are kept with the parameters because EncodedPrivateKey.getEncoded passes
        // both to the encoder. The cast throws ClassCastException if the decoder returns anything
        // other than PrivateKeyParams.
        key.attributes = keyInfo.attributes;
        key.keyParams = (PrivateKeyParams) PrivateKeyDecoder.decode(keyInfo);
        return key;
    }

    @Override
    public PublicKey createPublicKey(PublicKeyInfo keyInfo) throws IOException {
        EncodedPublicKey key = new EncodedPublicKey();
        key.keyParams = (PublicKeyParams) PublicKeyDecoder.decode(keyInfo);
        return key;
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] encoded = ((PKCS8EncodedKeySpec) keySpec).getEncoded();

            try {
                return this.createPrivateKey(PrivateKeyInfo.fromObject(Streams.parse(encoded)));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        } else {
            throw new InvalidKeySpecException(new StringBuilder(ActionHolder.getString(357750084))
                    .append(keySpec.getClass()).append(ActionHolder.getString(1002631963)).toString());
        }
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof X509EncodedKeySpec) {
            byte[] encoded = ((X509EncodedKeySpec) keySpec).getEncoded();

            try {
                return this.createPublicKey(PublicKeyInfo.fromEncoded(encoded));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        } else {
            // Unlike the private branch, this message includes the spec object's own toString
            // rather than its class.
            throw new InvalidKeySpecException(new StringBuilder(ActionHolder.getString(496801567))
                    .append(keySpec).append(ActionHolder.getString(632989791)).toString());
        }
    }

    @Override
    public KeySpec engineGetKeySpec(Key key, Class specClass) throws InvalidKeySpecException {
        boolean isPrivate = key instanceof EncodedPrivateKey;
        String suffix = ActionHolder.getString(939005051);
        if (isPrivate) {
            // isAssignableFrom accepts only PKCS8EncodedKeySpec or a subclass of it. Asking for
            // KeySpec.class or EncodedKeySpec.class fails this test and reaches the final throw.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(specClass)) {
                return new PKCS8EncodedKeySpec(((EncodedPrivateKey) key).getEncoded());
            }
        } else {
            // Keys of any other class are rejected here, before specClass is looked at.
            if (!(key instanceof EncodedPublicKey)) {
                throw new InvalidKeySpecException(new StringBuilder(ActionHolder.getString(65246684))
                        .append(key.getClass()).append(suffix).toString());
            }

            if (X509EncodedKeySpec.class.isAssignableFrom(specClass)) {
                return new X509EncodedKeySpec(((EncodedPublicKey) key).getEncoded());
            }
        }

        // Reached when the key type is supported but the requested spec does not match it, such as
        // a private key with X509EncodedKeySpec.
        throw new InvalidKeySpecException(WorkSpecMapper.concatWithClass(ActionHolder.getString(472408200), specClass, suffix));
    }

    @Override
    public Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Keys of the two supported classes come back as the same object; keys from other
        // implementations are not converted.
        if (key instanceof EncodedPrivateKey) {
            return key;
        } else if (key instanceof EncodedPublicKey) {
            return key;
        } else {
            throw new InvalidKeyException(ActionHolder.getString(317950437));
        }
    }

}
