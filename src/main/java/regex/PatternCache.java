package regex;

import java.lang.ref.SoftReference;
import java.util.regex.Pattern;

/**
 * Compiled validation patterns kept behind soft references, compiled again once the collector
 * has cleared them: one for the country calling code and one for the phone number.
 */
public final class PatternCache {
    public static SoftReference<Pattern> cachedPattern;
    public static SoftReference<Pattern> phonePattern;

    private PatternCache() {
    }

    public static boolean isReferenceAlive(SoftReference<?> reference) {
        return reference != null && reference.get() != null;
    }
}
