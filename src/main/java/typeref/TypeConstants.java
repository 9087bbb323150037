/*
 * Holds the fully qualified name of java.lang.Class as a shared Kotlin FqName constant.
 */
package typeref;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class TypeConstants {
  public static final FqName CLASS_TYPE = new FqName("java.lang.Class");
}
