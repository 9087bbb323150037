package asn1;

/**
 * Holds the context that the reader's chip-data parsing runs with; the reader's start-up task
 * (CacheMigrationTask) sets it up before the reader starts.
 */
public final class Asn1Parser {
    public static Object context;

    private Asn1Parser() {
    }

    public static void setup(Object parserContext) {
        context = parserContext;
    }
}
