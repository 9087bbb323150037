package verdicts;

import decoding.StringDecoder;

/**
 * Reads a URL listener's verdict.
 */
public final class UrlVerdicts {

    /** The verdict that blocks a URL; the same hidden string as UrlEventReactorImpl.BLOCKED_RESULT. */
    private static final String BLOCKED = StringDecoder.decode(1650512306);

    private UrlVerdicts() {
    }

    /** A URL is safe unless its verdict is the blocked result; no verdict lets it through. */
    public static boolean isSafe(String verdict) {
        return !BLOCKED.equals(verdict);
    }
}
