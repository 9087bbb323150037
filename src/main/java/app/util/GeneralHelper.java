package app.util;

/**
 * A helper chosen by its kind number, as the network checker's factory keeps one (kind 22) for
 * its probes' timing. No member of it is called yet.
 */
public final class GeneralHelper {
    public final int kind;

    public GeneralHelper(int kind) {
        this.kind = kind;
    }
}
