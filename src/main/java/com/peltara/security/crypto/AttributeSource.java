package com.peltara.security.crypto;

import java.util.Map;

/**
 * Adds no attributes: getAttributes returns null whatever parameters are passed.
 */
public final class AttributeSource implements Ic.c_2 {
  @Override
  public lc.b_2 getAttributes(Map params) throws Ic.b_2 {
    // no attributes are supplied
    return null;
  }
}
