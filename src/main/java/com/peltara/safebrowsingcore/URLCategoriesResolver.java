package com.peltara.safebrowsingcore;

/**
 * Resolves a URL or a category id to the category that safe browsing reports.
 */
public interface URLCategoriesResolver {
    BlacklistedURLCategory getBlacklistedUrlCategory(String fullUrl);

    URLCategory getUrlCategory(long id);
}
