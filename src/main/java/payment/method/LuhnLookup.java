package payment.method;

/**
 * Example entry: 7 doubles to 14, and its digit sum 5 is stored.
 */
public final class LuhnLookup {

    // Digit sum of each digit doubled, as used by the Luhn checksum
    public static final int[] doubledDigits = {0, 2, 4, 6, 8, 1, 3, 5, 7, 9};
}
