package nts;

/** The provider's settings: its byte-source mode and restricted-mode flags; off unless set. */
public final class ReferenceData {

    public static int providerMode;

    public static boolean debugFlag;

    public static boolean flagB;

    private ReferenceData() {
    }
}
