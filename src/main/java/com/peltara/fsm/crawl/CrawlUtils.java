/*
 * Declares a final class with no members.
 */
package com.peltara.fsm.crawl;

public final class CrawlUtils {
}
