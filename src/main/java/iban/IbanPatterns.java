package iban;

import java.util.regex.Pattern;

/**
 * The IBAN format pattern, compiled on first use and kept for good (AccountParams).
 */
public final class IbanPatterns {
    public static Pattern ibanPattern;

    private IbanPatterns() {
    }
}
