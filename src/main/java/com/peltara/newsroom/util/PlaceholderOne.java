/*
 * Declares an empty final class with no fields or methods.
 */
package com.peltara.newsroom.util;

public final class PlaceholderOne {
}
