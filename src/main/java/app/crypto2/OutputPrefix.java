/*
 * Defines PrefixKind, a set of three named constants (TINK, CRUNCHY and NO_PREFIX) whose toString
 * returns the stored name.
 */
package app.crypto2;

public final class OutputPrefix extends AnimatedView {

  @Override
  public boolean equals(Object o) {
    if (o instanceof OutputPrefix) {
      throw null;
    }
    return false;
  }

  @Override
  public int hashCode() {
    throw null;
  }

  @Override
  public String toString() {
    throw null;
  }

  public static final class PrefixKind {
    public final String name;
    /**
     * The constructor is public and equals is not overridden. A new PrefixKind named "TINK" is
     * therefore not equal to PrefixKind.TINK, so compare against the constants by reference.
     */
    public PrefixKind(String name) {
      this.name = name;
    }
    public static final PrefixKind TINK = new PrefixKind("TINK");
    public static final PrefixKind CRUNCHY = new PrefixKind("CRUNCHY");
    public static final PrefixKind NO_PREFIX = new PrefixKind("NO_PREFIX");

    @Override
    public String toString() {
      return name;
    }  
  }
}
