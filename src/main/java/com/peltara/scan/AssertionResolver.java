/*
 * Finds the assertions recorded for a resource and its descendants and returns them in priority
 * order. AssertionCollector walks the tree from the given resource as a sequence of groups of
 * resources yielded by SingleRootIterable with ChildTraversal, filters each resource's assertions
 * from the scan context with an AssertionSetFilter, pairs each with its resource and sorts each
 * group by heuristic priority, then knowledge base severity. The pairs are then filtered with
 * pairOverridablePredicate and turned into ResourcedAssertion objects. The public methods differ
 * only in the filter used and in whether they return the whole sequence, its first element, or
 * just the assertions.
 */
package com.peltara.scan;

import com.google.common.base.Functions;
import com.google.common.collect.Ordering;

import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.KnowledgeBase;
import com.peltara.utils.FilteringIterable;
import com.peltara.utils.SingleRootIterable;
import com.peltara.utils.tuple.Pair;

import java.util.Comparator;

/** This class is used to resolve the Assertions for a particular IScannableResource. */
public class AssertionResolver {

  /**
   * Used by every lookup method except the two Unfiltered ones, which use unfilteredFilter.
   */
  public static final AssertionSetFilter.HasAssessmentFilter defaultFilter =
      new AssertionSetFilter.HasAssessmentFilter();
  public static final AssertionSetFilter.IdentityFilter unfilteredFilter =
      new AssertionSetFilter.IdentityFilter();

  public static final class AssertionCollector {

    public static final ChildTraversal childTraversal = new ChildTraversal();

    /**
     * Turns one level of the resource tree into its {@code (resource, assertion)} pairs,
     * sorted by assertion.
     */
    public final com.google.common.base.Function sortedAssertions = new com.google.common.base.Function() {
      @Override
      public final Object apply(Object o) {
        // Sorting is done within each group only, so pairs from an earlier group always come
        // before those of a later group, whatever their priority.
        return ((com.google.common.collect.FluentIterable) o).transformAndConcat(AssertionCollector.this.resourceAssertions)
            .toSortedList(pairSorter);
      }
    };

    /** Orders assertions by heuristic priority, then by knowledge base severity, nulls last. */
    public static final Ordering sorter;

    /**
     * Compares pairs by their right element, the assertion, using sorter; the resource on the left
     * plays no part in the order.
     */
    public static final Comparator pairSorter;

    /** Pairs each filtered assertion of a resource with that resource. */
    public final com.google.common.base.Function resourceAssertions = new com.google.common.base.Function() {
      @Override
      public final Object apply(Object o) {
        IScannableResource resource = (IScannableResource) o;
        AssertionCollector collector = AssertionCollector.this;
        // The filter is applied to the context's AssertionSet for this resource before pairing;
        // Pair.leftPartial puts the resource on the left and the assertion on the right, which
        // pairSorter and pairOverridablePredicate both rely on.
        return com.google.common.collect.FluentIterable.from(collector.filter.filter(collector.context.getAssertionsFor(resource)))
            .transform(Pair.leftPartial(resource));
      }
    };

    /**
     * True only for an assertion that implements HasAssessment and whose heuristic is a
     * PrioritizedHeuristic with isOverridable set; anything else, including a null heuristic,
     * gives false.
     */
    public static final com.google.common.base.Predicate overridablePredicate;

    public static final com.google.common.base.Predicate pairOverridablePredicate;

    public final AssertionSetFilter filter;

    public final IScanContext context;

    public final IScannableResource resource;

    static {
      // Gives the heuristic's priority, or null when the assertion has no assessment or its
      // heuristic is not prioritized, which nullsLast then places at the end.
      com.google.common.base.Function prioritySource = new com.google.common.base.Function() {
        @Override
        public final Object apply(Object o) {
          IAssertion assertion = (IAssertion) o;
          if (assertion instanceof HasAssessment) {
            IHeuristic heuristic = ((HasAssessment) assertion).getHeuristic();
            if (heuristic instanceof PrioritizedHeuristic) {
              return ((PrioritizedHeuristic) heuristic).getPriority();
            }
          }
          return null;
        }
      };
      // Looks the assessment up by id in the KnowledgeBase singleton on every comparison; an id
      // unknown there gives null and sorts last.
      com.google.common.base.Function localSeverity = new com.google.common.base.Function() {
        @Override
        public final Object apply(Object o) {
          IAssertion assertion = (IAssertion) o;
          if (assertion instanceof HasAssessment) {
            Assessment assessmentById = KnowledgeBase.getInstance()
                .getAssessmentById(((HasAssessment) assertion).getId());
            if (assessmentById != null) {
              return assessmentById.getSeverity().getValue();
            }
          }
          return null;
        }
      };
      Ordering naturalOrder = Ordering.natural();
      // Ascending priority first, severity value only to break ties, nulls last in both:
      // priorities 1, 2 and none sort as 1, 2, none, and two assertions of priority 1 with
      // severities 3 and 1 sort as 1 then 3.
      sorter = naturalOrder.nullsLast().onResultOf(prioritySource)
          .compound(naturalOrder.nullsLast().onResultOf(localSeverity));
      pairSorter = new Comparator() {
        @Override
        public final int compare(Object o, Object o1) {
          Pair pair = (Pair) o;
          Pair pair1 = (Pair) o1;
          return sorter.compare((IAssertion) pair.right, (IAssertion) pair1.right);
        }
      };
      overridablePredicate = new com.google.common.base.Predicate() {
        @Override
        public final boolean apply(Object o) {
          IAssertion assertion = (IAssertion) o;
          if (assertion instanceof HasAssessment) {
            HasAssessment assessment = (HasAssessment) assertion;
            PrioritizedHeuristic heuristic;
            if (assessment.getHeuristic() instanceof PrioritizedHeuristic) {
              heuristic = (PrioritizedHeuristic) assessment.getHeuristic();
            } else {
              heuristic = null;
            }
            if (heuristic != null && heuristic.isOverridable()) {
              return true;
            }
          }
          return false;
        }
      };
      pairOverridablePredicate = new com.google.common.base.Predicate() {
        @Override
        public final boolean apply(Object o) {
          Pair pair = (Pair) o;
          return overridablePredicate.apply((IAssertion) pair.right);
        }
      };
    }

    public AssertionCollector(IScanContext context, IScannableResource resource,
        AssertionSetFilter filter) {
      this.resource = resource;
      this.context = context;
      this.filter = filter;
    }

    public final com.google.common.collect.FluentIterable<ResourcedAssertion> collect() {
      com.google.common.collect.FluentIterable levels = new SingleRootIterable(childTraversal, resource)
          .transformAndConcat(sortedAssertions);
      return new FilteringIterable<>(pairOverridablePredicate, levels)
          .transform(new PairToResourcedAssertion());
    }
  }

  /**
   * Exposes the same ordering the collector applies within each group, so callers can sort
   * assertions the way collect does.
   */
  public static final Comparator<IAssertion> getAssertionSorter() {
    return AssertionCollector.sorter;
  }

  public IAssertion getAssertion(final IScannableResource resource, IScanContext context) {
    // Returns the assertion of the first pair in the collected sequence, or null when there is
    // none; since sorting is per group, a higher-priority assertion in a later group does not win.
    return (IAssertion) new AssertionCollector(context, resource, defaultFilter).collect()
        .transform(Functions.compose(Pair.rightGetter(), new ResourcedAssertionExtractor()))
        .first().orNull();
  }

  public Iterable<IAssertion> getAllAssertions(IScannableResource resource, IScanContext context) {
    return new AssertionCollector(context, resource, defaultFilter).collect()
        .transform(Functions.compose(Pair.rightGetter(), new ResourcedAssertionExtractor()));
  }

  public Iterable<IAssertion> getAllAssertionsUnfiltered(IScannableResource resource,
      IScanContext context) {
    // Same ordering and pair filtering as getAllAssertions, but each resource's assertions pass
    // through unfilteredFilter instead of defaultFilter.
    return new AssertionCollector(context, resource, unfilteredFilter).collect()
        .transform(Functions.compose(Pair.rightGetter(), new ResourcedAssertionExtractor()));
  }

  public ResourcedAssertion getResourcedAssertion(IScannableResource resource,
      IScanContext context) {
    // null when the collected sequence is empty.
    return (ResourcedAssertion) new AssertionCollector(context, resource, defaultFilter).collect()
        .first().orNull();
  }

  public Iterable<ResourcedAssertion> getAllResourcedAssertions(final IScannableResource resource,
      IScanContext context) {
    return new AssertionCollector(context, resource, defaultFilter).collect();
  }

  public Iterable<ResourcedAssertion> getAllResourcedAssertionsUnfiltered(
      final IScannableResource resource, IScanContext context) {
    return new AssertionCollector(context, resource, unfilteredFilter).collect();
  }
}
