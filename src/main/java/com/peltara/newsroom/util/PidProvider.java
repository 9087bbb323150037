package com.peltara.newsroom.util;

/** Handed to the library snapshot code, which calls nothing on it. */
public final class PidProvider {
}
