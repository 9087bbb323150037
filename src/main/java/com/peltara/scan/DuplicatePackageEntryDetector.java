package com.peltara.scan;

import com.peltara.definition.v3.ResourceAssertionContext;

import java.util.HashSet;
import java.util.Optional;

import ClassRegistry.NativeCore;

/**
 * This is a highly specialized heuristic that looks for duplicate zip path entries in a file.
 * The first occurrence of an entry is ignored, and subsequent occurrences are declared to be of
 * an assessment type.
 */
public class DuplicatePackageEntryDetector
  extends PrioritizedHeuristic
  implements IHeuristic, IPathChecker
{
  public static final int DUPLICATE_PACKAGE_PATH_ASSESSMENT_ID = 0;
  public final HashSet<String> seenPaths = new HashSet<String>();

  public final IScanContext context;
  public final IScannableResource resource;

  static
  {
    NativeCore.registerClass(DuplicatePackageEntryDetector.class, 611);
  }

  public DuplicatePackageEntryDetector(IScanContext context, IScannableResource resource)
  {
    // Fixed priority of 3 for this heuristic.
    super(3);

    this.context = context;
    this.resource = resource;
  }

  @Override
  public boolean check(String path,
                       ResourceMetadata resourceMetadata)
  {
    boolean matched = false;
    // The first occurrence of a path only records it. The second and every later occurrence raise
    // assertions and return true.
    if (seenPaths.contains(path))
    {

      ResourceAssertionContext attr = new ResourceAssertionContext(resourceMetadata);

      // 1459 is passed both as the assessment id and as codeFamilyVersionId; heuristicId stays
      // empty.
      HasAssessment assertion = new HasAssessment(1459L, this, Optional.<Integer>empty(),
          Optional.of(Integer.valueOf(1459)), false);
      assertion.setAssertionContext(attr);
      context.assertThat(resource, assertion);

      // A second assertion sharing the same assertion context is raised for the same resource.
      NamedAssertion assertion2 = new DefaultNamedAssertion();
      assertion2.assertionContext = attr;
      context.assertThat(resource, assertion2);

      matched = true;
    }

    // Added after the check so a path never matches its own first occurrence.
    seenPaths.add(path);

    return matched;
  }

  @Override
  public void evaluate(IScannableResource resource,
                       IScanContext context)
  {
    // Always throws; this heuristic does its work through check.
    throw new org.apache.commons.lang3.NotImplementedException(NativeCore.getString(257194703));
  }
}
