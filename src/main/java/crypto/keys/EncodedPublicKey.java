/*
 * Public key backed by decoded PublicKeyParams and built by EncodedKeyFactory.createPublicKey.
 * getEncoded produces the full encoding through PublicKeyEncoder and returns null if that fails.
 */
package crypto.keys;

import codec.PublicKeyEncoder;

import util.AlgorithmNames;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import params.PublicKeyParams;

import app.strings.ActionHolder;

import util.ArrayUtils;

public final class EncodedPublicKey implements PublicKey, Key
{
    public transient PublicKeyParams keyParams;

    public String getAlgorithm()
    {
        return AlgorithmNames.format(keyParams.parameters.name);
    }

    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (o instanceof EncodedPublicKey)
        {
            EncodedPublicKey other = (EncodedPublicKey)o;

            // Equality and hashCode look only at keyData, so other parameters, including the
            // algorithm name, play no part.
            return Arrays.equals(ArrayUtils.copyOf(keyParams.keyData), ArrayUtils.copyOf(other.keyParams.keyData
            ));
        }

        return false;
    }

    public int hashCode()
    {
        return ArrayUtils.hashCode(ArrayUtils.copyOf(keyParams.keyData
        ));
    }

    public String getFormat()
    {
        return ActionHolder.getString(924888267);
    }

    public byte[] getEncoded()
    {
        try
        {
            return PublicKeyEncoder.encode(keyParams).getEncoded();
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
