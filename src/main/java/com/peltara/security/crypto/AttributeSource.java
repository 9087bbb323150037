/*
 * A CMS signed-attribute generator that returns a null attribute table for every request, whatever
 * parameters it is given.
 */
package com.peltara.security.crypto;

import java.util.Map;

public final class AttributeSource implements org.bouncycastle.cms.CMSAttributeTableGenerator {
  @Override
  public org.bouncycastle.asn1.cms.AttributeTable getAttributes(Map params) throws org.bouncycastle.cms.CMSAttributeTableGenerationException {
    // no attributes are supplied
    return null;
  }
}
