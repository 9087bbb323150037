package com.peltara.androidcommons.util;

/**
 * Empty class with no members, so it has no behaviour.
 */
public final class PlaceholderUtils {
}
