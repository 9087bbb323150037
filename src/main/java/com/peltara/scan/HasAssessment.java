/*
 * An assertion value carrying an assessment id, the heuristic that raised it, optional heuristic
 * and code-family-version ids, and server-only and published flags. Every field but
 * assertionContext is final and set through a chain of constructors. The context is attached after
 * construction and returned by getContext whatever type is asked. Equality and hash code use only
 * id, heuristicId, codeFamilyVersionId and serverOnly, so heuristic, published and context do not
 * affect identity.
 */
package com.peltara.scan;

import java.util.Optional;

import ClassRegistry.NativeCore;

/**
 * An assertion that signals a {@link IScanContext} has identified a specific {@link IAssessment}. A concrete
 * {@link IAssessment} is a concrete risk factor such as "Out-dated SQL Injection Library"
 */
public class HasAssessment
        implements IAssertion, AssertionContextAware<IAssertionContext>
{
    public static final int POLICY_TYPE_CODE = 0;

    public static final org.slf4j.Logger logger;

    public final long id;

    public final IHeuristic heuristic;

    public final Optional<Integer> heuristicId;
    public final Optional<Integer> codeFamilyVersionId;
    public final boolean serverOnly;
    public final boolean published;

    /**
     * This field is public and non-final, so setAssertionContext or direct assignment can change
     * it, and it stays null if neither happens.
     */
    public IAssertionContext assertionContext;

    static
    {
        NativeCore.registerClass(HasAssessment.class, 535);
        logger = org.slf4j.LoggerFactory.getLogger(HasAssessment.class);
    }

    public HasAssessment(long id, IHeuristic heuristic)
    {
        // Leaves both optional ids empty and serverOnly false, and the next constructor then sets
        // published to true.
        this(id, heuristic, Optional.<Integer>empty(), Optional.<Integer>empty(), false);
    }

    public HasAssessment(long id,
                         IHeuristic heuristic,
                         Optional<Integer> heuristicId,
                         Optional<Integer> codeFamilyVersionId,
                         boolean serverOnly)
    {
        this(id, heuristic, heuristicId, codeFamilyVersionId, serverOnly, true);
    }

    public HasAssessment(long id,
                         IHeuristic heuristic,
                         Optional<Integer> heuristicId,
                         Optional<Integer> codeFamilyVersionId,
                         boolean serverOnly,
                         boolean published)
    {
        this.id = id;
        this.heuristic = heuristic;
        this.heuristicId = heuristicId;
        this.codeFamilyVersionId = codeFamilyVersionId;
        this.serverOnly = serverOnly;
        this.published = published;
    }

    /**
     * contextType is ignored; the result is whatever context was last set, possibly null.
     */
    public IAssertionContext getContext(Class<IAssertionContext> contextType)
    {
        return assertionContext;
    }

    @Override
    public void setAssertionContext(IAssertionContext assertionContext)
    {
        this.assertionContext = assertionContext;
    }

    @Override
    public boolean wants(Class<? extends IAssertionContext> contextType)
    {
        // Only these two exact classes are accepted, because Class.equals rejects their
        // subclasses.
        return contextType.equals(SignatureContext.class) || contextType.equals(EmptyAssertionContext.class);
    }

    public long getId()
    {
        return id;
    }

    public Optional<Integer> getHeuristicId()
    {
        return heuristicId;
    }

    public Optional<Integer> getCodeFamilyVersionId()
    {
        return codeFamilyVersionId;
    }

    public boolean isServerOnly()
    {
        return this.serverOnly;
    }

    public boolean isPublished()
    {
        return published;
    }

    /**
     * @return the heuristic
     */
    public IHeuristic getHeuristic()
    {
        return heuristic;
    }

    @Override
    public String toString()
    {
        final StringBuilder result = new StringBuilder(NativeCore.getString(580148798)).append(id);
        // The heuristic text is appended only when a heuristic is present; otherwise a fixed text
        // takes its place.
        if (heuristic != null) {
            result.append(NativeCore.getString(2139420846)).append(heuristic);
        }
        else {
            result.append(NativeCore.getString(1397969826));
        }
        return result.toString();
    }

    @Override
    public boolean equals(Object other)
    {
        // both string forms are evaluated; the results are unused
        String.valueOf(this);
        String.valueOf(other);
        if (this == other)
        {
            return true;
        }

        if (other instanceof HasAssessment)
        {
            HasAssessment theOther = (HasAssessment) other;
            // Optional.equals compares contents, so two empty heuristicIds match. For example, two
            // assessments with id 1459, equal optionals and equal serverOnly are equal even when
            // raised by different heuristics.
            return this.id == theOther.id && this.heuristicId.equals(theOther.heuristicId) &&
                    this.codeFamilyVersionId.equals(theOther.codeFamilyVersionId) && this.serverOnly == theOther.serverOnly;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same four fields that equals compares, with seeds 51 and 663, so equal
        // objects get equal hash codes.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder(51, 663);
        builder.append(id);
        builder.append(heuristicId);
        builder.append(codeFamilyVersionId);
        builder.append(serverOnly);
        return builder.toHashCode();
    }
}
