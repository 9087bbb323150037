package com.peltara.safebrowsingcore.lookoutpcp.internal.db;

import metrics.SafeBrowsingErrorType;

/**
 * One recorded safe browsing error: its type, where it happened and its details.
 * SafeBrowsingRecord holds the values.
 */
public abstract class SafeBrowsingResult {

    public abstract SafeBrowsingErrorType getErrorType();

    public abstract String getHost();

    public abstract String getPath();

    public abstract String getQuery();

    public abstract int getVersion();

    public abstract String getDetails();
}
