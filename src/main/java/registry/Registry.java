package registry;

import java.util.HashMap;

/**
 * The registry of the hidden-string tables. Reading {@link #entries} initialises the class; as with
 * the other registration stand-ins, nothing is registered, so it stays empty.
 */
public final class Registry {

  public static final HashMap<Object, Object> entries = new HashMap<Object, Object>();

  private Registry() {
  }
}
