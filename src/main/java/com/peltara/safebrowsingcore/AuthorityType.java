package com.peltara.safebrowsingcore;

/**
 * Which authority categorizes urls for safe browsing.
 */
public enum AuthorityType {
    DEFAULT
}
