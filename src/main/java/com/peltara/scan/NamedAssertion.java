/*
 * An assertion identified by a name that can carry a ResourceAssertionContext. Both the name and
 * the context take part in equality, hashing and the string form. The context arrives through
 * setAssertionContext, and wants reports that only that exact context class is accepted.
 */
package com.peltara.scan;

import com.peltara.definition.v3.ResourceAssertionContext;

import app.strings.NativeCore;

/**
 * Assertion identified by a name, optionally bound to a resource assertion context.
 */
public class NamedAssertion implements IAssertion, AssertionContextAware {

    public String name;
    /**
     * Null until setAssertionContext is called, and every method here treats null as no context.
     */
    public ResourceAssertionContext assertionContext;

    /** Empty-arg constructor. */
    public NamedAssertion() {
        // do nothing
    }

    /** Constructor.
     *
     * @param name Assertion name
     */
    public NamedAssertion(String name) {
        this.name = name;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public final Object clone() {
        // The copy keeps only the name, so its context is null. It equals the source only when the
        // source has no context either.
        return new NamedAssertion(this.name);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NamedAssertion) {
            if (obj == this) {
                return true;
            }
            final NamedAssertion query = (NamedAssertion) obj;
            org.apache.commons.lang3.builder.EqualsBuilder eqb = new org.apache.commons.lang3.builder.EqualsBuilder();
            eqb.append(this.name, query.name);
            eqb.append(this.assertionContext, query.assertionContext);
            return eqb.isEquals();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the name plus the context's two string values rather than the context object.
        // With no context, only the name is hashed.
        org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder(27, 243);
        hcb.append(this.name);
        ResourceAssertionContext lak = this.assertionContext;
        if (lak != null) {
            hcb.append(lak.stringValue);
            hcb.append(lak.otherStringValue);
        }
        return hcb.toHashCode();
    }

    @Override
    public final void setAssertionContext(Object assertionContext) {
        // Any object that is not a ResourceAssertionContext makes the cast throw
        // ClassCastException. Null is stored as is and clears the context.
        this.assertionContext = (ResourceAssertionContext)assertionContext;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(NativeCore.getString(1782277822));
        ResourceAssertionContext context = this.assertionContext;
        sb.append(context != null ? context.stringValue : null);
        sb.append(NativeCore.getString(1442778256));
        sb.append(context != null ? context.otherStringValue : null);
        sb.append(NativeCore.getString(1972911107));
        sb.append(name);
        sb.append(NativeCore.getString(377787345));
        if (this.assertionContext != null) {
            sb.append(NativeCore.getString(2100205810));
            sb.append(this.assertionContext.toString());
        }
        return sb.toString();
    }

    @Override
    public final boolean wants(Class<? extends IAssertionContext> contextType) {
        // This is an exact class match, so subclasses of ResourceAssertionContext are not wanted.
        if (contextType.equals(ResourceAssertionContext.class)) {
            return true;
        } else {
            return false;
        }
    }
}
