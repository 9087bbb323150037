package com.peltara.safebrowsingcore;

import java.util.List;

/**
 * Domains whose lookups safe browsing leaves alone.
 */
public interface SkiplistDomainsProvider {
    List<String> getSkiplistDomains();
}
