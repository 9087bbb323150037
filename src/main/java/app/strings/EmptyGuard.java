/*
 * Class with no members; only the type itself exists.
 */
package app.strings;

public class EmptyGuard {
}
