package com.peltara.restclient;

/**
 * HTTP client used by components and plugins.
 *
 * Features:
 * - Adds service auth tokens to requests and renews them once on a 401 response
 * - Supports request retries and cool down periods
 * - Resolves registered services to their base URLs
 */
public interface RestClient {
}
