/*
 * Copies a fixed set of values out of a resource's metadata into immutable public fields. Each
 * value is read once at construction, under a key obtained from NativeCore. The class gives the
 * context value semantics, so contexts holding the same values compare and hash alike. The
 * resource constructor only fetches the metadata and delegates to the metadata constructor.
 */
package com.peltara.definition.v3;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import com.peltara.scan.IAssertionContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ResourceMetadata;

import ClassRegistry.NativeCore;

/**
 * Assertion context built from the metadata of a resource.
 */
public final class ResourceAssertionContext implements IAssertionContext {

    public final String mediaType;
    public final String entryValue;
    public final String stringValue;
    public final String otherStringValue;
    public final long longValue;
    public final boolean flag;
    public final double doubleValue;

    public ResourceAssertionContext(IScannableResource resource) {
        this(resource.getMetadata());
    }

    /**
     * Every metadata lookup happens here. The media type and the entryValue lookup, which passes a
     * default as its second argument, are converted with toString, so a null from either throws a
     * NullPointerException.
     */
    public ResourceAssertionContext(ResourceMetadata metadata) {
        this.mediaType = metadata.getMediaType().toString();
        this.entryValue = metadata.get(NativeCore.getString(710860489), NativeCore.getString(737963709)).toString();
        this.stringValue = metadata.getString(NativeCore.getString(697834535));
        this.otherStringValue = metadata.getString(NativeCore.getString(609525355));
        this.longValue = metadata.getLong(NativeCore.getString(826357078));
        this.doubleValue = metadata.getDouble(NativeCore.getString(311972939));
        this.flag = metadata.getBoolean(NativeCore.getString(1256385253));
    }

    @Override
    public final boolean equals(Object obj) {
        // The class is final, so instanceof cannot admit a subclass and equality stays symmetric;
        // null also fails the check.
        if (!(obj instanceof ResourceAssertionContext)) return false;
        ResourceAssertionContext other = (ResourceAssertionContext) obj;
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(this.mediaType, other.mediaType);
        builder.append(this.entryValue, other.entryValue);
        builder.append(this.stringValue, other.stringValue);
        builder.append(this.otherStringValue, other.otherStringValue);
        builder.append(this.longValue, other.longValue);
        builder.append(this.flag, other.flag);
        // doubles are compared by their bit patterns
        if (builder.isEquals()) {
            builder.append(Double.doubleToLongBits(this.doubleValue), Double.doubleToLongBits(other.doubleValue));
        }
        return builder.isEquals();
    }

    @Override
    public final int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(21, 343);
        builder.append(this.mediaType);
        builder.append(this.entryValue);
        builder.append(this.stringValue);
        builder.append(this.otherStringValue);
        builder.append(this.longValue);
        builder.append(this.flag);
        // Hashes the same bit pattern that equals compares, so equal contexts always get equal
        // hashes, NaN included.
        builder.append(Double.doubleToLongBits(this.doubleValue));
        return builder.toHashCode();
    }
}
