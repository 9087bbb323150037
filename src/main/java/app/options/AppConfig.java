package app.options;

/**
 * The primary part of a LoadOptions; LoadOptions.EMPTY has none. No member of it is read yet.
 */
public final class AppConfig {
}
