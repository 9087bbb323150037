/*
 * Private key backed by decoded PrivateKeyParams and an optional attribute set, both filled in by
 * EncodedKeyFactory.createPrivateKey. equals and hashCode use only the parameters' own encoding,
 * while getEncoded encodes parameters and attributes together. So two keys that differ only in
 * attributes compare equal yet encode differently.
 */
package crypto.keys;

import util.AlgorithmNames;

import encoding.AttributeSet2;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import app.strings.ActionHolder;

import util.ArrayUtils;

import params.PrivateKeyParams;

import codec.PrivateKeyEncoder;

public final class EncodedPrivateKey implements PrivateKey, Key
{
    public transient PrivateKeyParams keyParams;
    public transient AttributeSet2 attributes;

    @Override
    public String getAlgorithm()
    {
        return AlgorithmNames.format(keyParams.parameters.name);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (o instanceof EncodedPrivateKey)
        {
            EncodedPrivateKey other = (EncodedPrivateKey)o;

            return Arrays.equals(keyParams.getEncoded(), other.keyParams.getEncoded());
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return ArrayUtils.hashCode(keyParams.getEncoded());
    }

    @Override
    public String getFormat()
    {
        return ActionHolder.getString(257000471);
    }

    @Override
    public byte[] getEncoded()
    {
        try
        {
            return PrivateKeyEncoder.encode(keyParams, attributes).getEncoded();
        }
        catch (IOException e)
        {
            // An encoding failure comes back as a null result, so callers of getEncoded must
            // handle null.
            return null;
        }
    }
}
