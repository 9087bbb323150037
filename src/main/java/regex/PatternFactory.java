package regex;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Compiles each regular expression once and hands out the compiled pattern after that.
 */
public final class PatternFactory {
    private final ConcurrentHashMap<String, Pattern> patterns = new ConcurrentHashMap<>();

    public Pattern getPattern(String regex) {
        return patterns.computeIfAbsent(regex, Pattern::compile);
    }
}
