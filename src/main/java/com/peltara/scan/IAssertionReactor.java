package com.peltara.scan;

/**
 * When registered with a {@link IScanContext}, a {@link IAssertionMatcher} will be
 * realized when the associated assertion set is satisfied, and call their reactor
 * if they have one. Therefore, constructor arguments are intentionally not
 * specified, since all of the preceding information is available during reaction.
 *
 */
public interface IAssertionReactor
{
  /**
   * Everything the reactor needs comes from resource and context at reaction time.
   */
  public void execute(IScannableResource resource,
                      IScanContext context);
}
