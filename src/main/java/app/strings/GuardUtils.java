/*
 * Holder class with a private constructor and no other members.
 */
package app.strings;

public final class GuardUtils {
    private GuardUtils() {}
}
