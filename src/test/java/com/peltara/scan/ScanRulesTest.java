package com.peltara.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.peltara.TypeMismatchException;
import com.peltara.definition.v3.VersionNumber;
import com.peltara.definition.v3.VersionRangeConstraint;

import org.junit.Test;

/** Rules that the scan heuristics rest on: version ranges of packages and typed resource metadata. */
public class ScanRulesTest {

  @Test
  public void versionRangeIsHalfOpenAndMissingSegmentsCountAsZero() {
    VersionRangeConstraint range =
        new VersionRangeConstraint(new VersionNumber(1, 2), new VersionNumber(2));

    assertTrue(range.test(new VersionNumber(1, 2, 0)));
    assertTrue(range.test(new VersionNumber(1, 10)));
    assertFalse(range.test(new VersionNumber(1, 1, 9)));
    assertFalse(range.test(new VersionNumber(2, 0)));
    assertTrue(new VersionRangeConstraint(VersionNumber.UNDEFINED, VersionNumber.UNDEFINED)
        .test(new VersionNumber(0)));
  }

  @Test
  public void metadataReadsNumbersOnlyThroughWideningTypes() {
    ResourceMetadata md = new ResourceMetadata();
    md.put(ResourceMetadata.RESOURCE_SIZE, 12L);

    assertEquals(12L, md.getLong(ResourceMetadata.RESOURCE_SIZE));
    assertEquals(12.0, md.getDouble(ResourceMetadata.RESOURCE_SIZE), 0.0);
    assertThrows(TypeMismatchException.class, () -> md.getInt(ResourceMetadata.RESOURCE_SIZE));
    assertEquals(0, md.getInt("absent"));
  }
}
