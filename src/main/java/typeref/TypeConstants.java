package typeref;

import sa.TypeName;

public final class TypeConstants {
  /**
   * A shared TypeName constant for java.lang.Class.
   */
  public static final TypeName CLASS_TYPE = new TypeName("java.lang.Class");
}
