/*
 * Supplies shared default arrays for Jackson deserializer configuration: no deserializers, no bean
 * modifiers and one standard key deserializer source.
 */
package app.config;

import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.deser.Deserializers;
import com.fasterxml.jackson.databind.deser.KeyDeserializers;
import com.fasterxml.jackson.databind.deser.std.StdKeyDeserializers;
import com.fasterxml.jackson.databind.util.ArrayIterator;

import java.io.Serializable;

public final class ProviderArrays
  implements Serializable
{
  /**
   * Zero-length arrays can be shared freely because they have no elements to replace.
   */
  public static final Deserializers[] EMPTY_SOURCES = new Deserializers[0];
  public static final BeanDeserializerModifier[] EMPTY_CONSTRAINTS = new BeanDeserializerModifier[0];
  /**
   * One StdKeyDeserializers instance is shared by every user of this array.
   */
  public static final KeyDeserializers[] DEFAULT_FACTORIES = { new StdKeyDeserializers() };
  
  public ProviderArrays() {}
  
  /**
   * Returns a fresh iterator on each call, and it yields nothing because the array is empty.
   */
  public final ArrayIterator sources()
  {
    return new ArrayIterator<>(EMPTY_SOURCES);
  }
}
