package app.crypto.keys;

import java.security.PrivateKey;

import providers.ProviderRegistry;
import app.strings.StringTable;

/**
 * A private key whose algorithm name is looked up in the
 * provider registry.
 */
public final class OpaquePrivateKey
  implements PrivateKey
{
  /**
   * Compare another object with this key.
   * @param obj is an object to compare against.
   * @return true if the objects are the same, false for objects of
   * another type; throws for other keys of this type.
   */
  @Override
  public final boolean equals(final Object obj)
  {
    // This class has no fields, so identity is the only equality it reports as true.
    if (obj == this)
    {
      return true;
    }
    else if (obj instanceof OpaquePrivateKey)
    {
      throw(new NullPointerException());
    }
    else
    {
      return false;
    }
  }

  /**
   * Get the signature algorithm.
   * @return the signature algorithm.
   */
  @Override
  public final String getAlgorithm()
  {
    // The name is read from the registry on every call, because the key stores no algorithm of its
    // own.
    return ProviderRegistry.entries.get(null).getName();
  }
  
  /**
   * The encoded form is not available; always throws.
   */
  @Override
  public final byte[] getEncoded()
  {
    throw(new NullPointerException());
  }
  
  /**
   * Get the format identifier for this key.
   * @return the format identifier.
   */
  @Override
  public final String getFormat()
  {
    // The format is a fixed string and does not depend on the registry.
    return StringTable.decode(39868);
  }

  /**
   * The hash code is not available; always throws.
   */
  @Override
  public final int hashCode()
  {
    throw(new NullPointerException());
  }
}
