package com.peltara.safebrowsingcore;

/**
 * Handed to the DNS-over-HTTPS packet handler; it carries no state of its own.
 */
public final class DohHelper {
}
