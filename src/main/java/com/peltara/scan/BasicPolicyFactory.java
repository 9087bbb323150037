package com.peltara.scan;

import java.util.HashMap;

/** Gives each resource the policy set for its exact class, or null when none is set. */
public class BasicPolicyFactory implements IPolicyFactory {

  public final HashMap<Class<?>, IPolicy> policies = new HashMap<Class<?>, IPolicy>();

  public void setPolicy(Class<?> resourceType, IPolicy policy) {
    policies.put(resourceType, policy);
  }

  @Override
  public IPolicy forResource(IScannableResource resource) {
    return resource == null ? null : policies.get(resource.getClass());
  }
}
