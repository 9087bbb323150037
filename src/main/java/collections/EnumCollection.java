package collections;

/**
 * A collection of enum values; EnumList is one.
 */
public interface EnumCollection {
}
