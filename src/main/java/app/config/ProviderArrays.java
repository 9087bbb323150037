package app.config;

import app.collect.ArrayWrapper;
import app.constraints.Constraint;

import com.fasterxml.jackson.databind.deser.std.C_2;

import app.deser.ref.DeserializerSource;
import app.deser.ref.PinnedSocketFactory;

import java.io.Serializable;

public final class ProviderArrays
  implements Serializable
{
  public static final DeserializerSource[] EMPTY_SOURCES = new DeserializerSource[0];
  public static final Constraint[] EMPTY_CONSTRAINTS = new Constraint[0];
  /**
   * One C_2 instance is shared by every user of this array.
   */
  public static final PinnedSocketFactory[] DEFAULT_FACTORIES = { new C_2() };
  
  public ProviderArrays() {}
  
  /**
   * Each call returns a new wrapper, but every wrapper holds the same zero-length array.
   */
  public final ArrayWrapper sources()
  {
    return new ArrayWrapper<>(EMPTY_SOURCES);
  }
}
