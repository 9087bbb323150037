package com.peltara.newsroom.util;

/** Held by ApkChecksumHandler, which calls nothing on it. */
public final class SplitUtils {
}
