/*
 * Resolves a symbol to a SymbolEntry from instance overrides or the shared default aliases, and
 * throws ConfigButton when neither gives a non-empty value.
 */
package app.session2;

import app.errors.ConfigButton;
import app.strings.NativeCore;
import java.util.Map;

public final class SymbolResolver {
    public static final Map<String, String> defaultAliases;
    public static final Map<String, String> namesByCode;
    public final Map<String, String> overrides;

    // Instance overrides win; otherwise the upper-cased symbol is looked up in the default aliases.
    public SymbolEntry resolve(String symbol) throws SessionException2 {
        String mapped = this.overrides != null ? this.overrides.get(symbol) : null;
        // An override mapped to an empty string counts as absent, so for example an override of ""
        // for "ab" still falls back to the default alias under "AB".
        if (mapped == null || mapped.length() == 0) {
            mapped = (symbol.length() != 0) ? defaultAliases.get(symbol.toUpperCase()) : null;
        }
        // An empty symbol skips the default lookup and always ends here.
        if (mapped == null || mapped.length() == 0) {
            throw new ConfigButton(StringDecoder.decode("",
                    0, 26, 74));
        }
        return new SymbolEntry(99, mapped, NativeCore.d(730113989), NativeCore.d(1629105897));
    }
}
