package com.peltara.safebrowsingcore;

import com.peltara.androidcommons.util.URLUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Brings URLs to one form before they are looked up or cached: scheme and host in lower case, the
 * path normalized and the fragment dropped.
 */
public final class UrlNormalizer {
    public static final Logger logger = LoggerFactory.getLogger(UrlNormalizer.class);

    /** When set, a categorized URL is reduced to its path. */
    public boolean omitSchemeAndHost;

    /** The URL parsed, or null when it is null or not a valid URI. */
    public URI toUri(String url) {
        if (url == null) {
            return null;
        }
        try {
            return new URI(url.trim()).normalize();
        } catch (URISyntaxException e) {
            logger.warn("Not a valid URL: {}", e.getMessage());
            return null;
        }
    }

    /** The URL in its normal form; a URL that does not parse is returned trimmed. */
    public String normalize(String url) {
        URI uri = toUri(url);
        if (uri == null) {
            return url == null ? null : url.trim();
        }
        try {
            String scheme = uri.getScheme() == null ? null : uri.getScheme().toLowerCase(Locale.US);
            String host = uri.getHost() == null ? null : uri.getHost().toLowerCase(Locale.US);
            if (host == null) {
                return uri.toString();
            }
            return new URI(scheme, uri.getUserInfo(), host, uri.getPort(), uri.getPath(), uri.getQuery(), null)
                    .toString();
        } catch (URISyntaxException e) {
            return uri.toString();
        }
    }

    /** The key a normalized URL is cached under: the URL without its scheme. */
    public String cacheKey(String normalizedUrl) {
        return URLUtils.removeScheme(normalizedUrl);
    }
}
