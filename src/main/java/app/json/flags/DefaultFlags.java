package app.json.flags;

/**
 * Flag set that writes only the base flags.
 */
public final class DefaultFlags extends FlagsBase {
}
