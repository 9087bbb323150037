package regex;

import java.lang.ref.SoftReference;
import java.util.regex.Pattern;

/**
 * Compiled validation patterns kept behind soft references, compiled again once the collector
 * has cleared them: one for the country calling code and one for the phone number; the card
 * checks (payment.method) keep theirs in the numbered slots.
 */
public final class PatternCache {
    public static SoftReference<Pattern> cachedPattern;
    public static SoftReference<Pattern> phonePattern;
    public static SoftReference<Pattern> softCache1;
    public static SoftReference<Pattern> softCache2;
    public static SoftReference<Pattern> softCache3;
    public static SoftReference<Pattern> softCache4;
    public static SoftReference<Pattern> softCache5;
    public static SoftReference<Pattern> softCache6;
    public static SoftReference<Pattern> softCache7;

    private PatternCache() {
    }

    public static boolean isReferenceAlive(SoftReference<?> reference) {
        return reference != null && reference.get() != null;
    }
}
