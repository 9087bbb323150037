package sources;

/**
 * One source that a text result was read from.
 */
public final class SourceEntry {
}
