/*
 * Runs a list of policies in order against one resource and context, skipping null entries and
 * holding the context's policy lock around each call.
 */
package com.peltara.scan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompoundPolicy implements IPolicy
{
  public final List<IPolicy> policies;

  public CompoundPolicy()
  {
    policies = new ArrayList<IPolicy>();
  }

  public CompoundPolicy(IPolicy... policies)
  {
    // Arrays.asList gives a fixed-size list backed by the argument array, so add or remove on
    // policies throws.
    this.policies = Arrays.asList(policies);
  }

  @Override
  public void execute(IScannableResource resource,
                      IScanContext context) throws ScannerException
  {
    for (IPolicy policy : policies)
    {
      if (policy == null)
      {
        continue;
      }
      synchronized (context.getPolicyExecutionLock())
      {
        policy.execute(resource, context);
      }
    }
  }

  public boolean contains(Class<? extends IPolicy> policyType)
  {
    for (IPolicy policy : policies)
    {
      // Only an exact class match counts, so a subclass of policyType is not found.
      if (policy != null && policy.getClass().equals(policyType))
      {
        return true;
      }
    }
    return false;
  }

  public List<IPolicy> getPolicies()
  {
    return policies;
  }

}
