package text;

/**
 * Shared character table; reading it makes sure this class is initialized.
 */
public final class Chars {

    public static final char[] TABLE = "0123456789abcdef".toCharArray();

    private Chars() {
    }
}
