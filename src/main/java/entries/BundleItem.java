package entries;

/**
 * One item of a result bundle's item list.
 */
public final class BundleItem {
}
