/*
 * Pairs a threat's resource data with the time it was resolved, built either from stored values or
 * from an existing ResourceData. The date is copied on the way in and on the way out, so holders
 * of either reference cannot change it. Equality and hashing use both fields.
 */
package com.peltara.appssecurity.security;

import com.peltara.androidcommons.LookoutException;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds a resolved threat's {@link ResourceData} and {@link Date}
 * resolvedAt.
 *
 */
public class ResolvedThreat {
    
    public final ResourceData resourceData;
    public final Date resolvedAt;
    
    /**
     * Builds the ResourceData from the given values and sets the display name and GUID. Extended
     * data is applied only when it is non-null, and construction may throw LookoutException.
     */
    public ResolvedThreat(String digest, String uri, List<String> certChain,
            JSONObject extendedData, long incidentId, Date createdAt, Date resolvedAt,
            String displayName, String guid) throws LookoutException {
        this.resourceData = new ResourceData(digest, uri, certChain, incidentId, createdAt);
        if (extendedData != null) {
            resourceData.setData(extendedData);
        }
        resourceData.setDisplayName(displayName);
        resourceData.setGuid(guid);
        this.resolvedAt = (resolvedAt == null) ? null : new Date(resolvedAt.getTime());
    }

    /**
     * The given ResourceData is kept as passed; only the date is copied.
     */
    public ResolvedThreat(ResourceData resourceData, Date resolvedAt) {
        this.resourceData = resourceData;
        this.resolvedAt = (resolvedAt == null) ? null : new Date(resolvedAt.getTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResolvedThreat)) return false;

        ResolvedThreat that = (ResolvedThreat) o;

        // Two null dates count as equal. resourceData is dereferenced here, so it has to be
        // non-null.
        return (resolvedAt == null ? that.resolvedAt == null : resolvedAt.equals(that.resolvedAt))
                && resourceData.equals(that.resourceData);
    }

    public Date getResolvedAt() {
        return (resolvedAt == null) ? null : new Date(resolvedAt.getTime());
    }

    public ResourceData getResourceData() {
        return resourceData;
    }

    @Override
    public int hashCode() {
        int result = resourceData.hashCode();
        // For example, with a resourceData hash of 5 and a null date, the result is 31 * 5 + 0 =
        // 155.
        result = 31 * result + (resolvedAt == null ? 0 : resolvedAt.hashCode());
        return result;
    }
}
