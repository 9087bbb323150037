package nts;

/** The provider's restricted-mode flags; off unless set. */
public final class FipsFlags {

    public static boolean debugFlag;

    public static boolean DEBUG;

    private FipsFlags() {
    }
}
