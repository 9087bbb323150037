package util;

/** The charset that the ASCII password keys (AsciiPbeKey) encode their passwords with. */
public final class Defaults {
    public static final String encoding = "US-ASCII";

    private Defaults() {
    }
}
