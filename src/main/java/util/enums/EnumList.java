package util.enums;

import java.util.List;

import collections.EnumCollection;

/**
 * <p>
 *   A list of enum values.
 * </p>
 * @param <E> Enum type
 *
 * @see List
 */
public interface EnumList<E extends Enum<E>> extends List<E>, EnumCollection {

}
