package com.peltara.scan.file.media.iso;

/** Defines ISO BMF box-specific flags. */
public final class IsoBoxCodes {

  /** @return the assessment code for the given anomaly type */
  public static int boxCodeFor(int anomalyType) {
    // The keys are the anomaly types raised in IsoMediaValidationHeuristic. Type 6 shares 4160
    // with Id3Flags' corrupt frame header.
    switch (anomalyType) {
      case 5: // box size too small
        return 3976;
      case 4: // large size
        return 3975;
      case 2: // malformed ES descriptor
        return 3973;
      case 3: // overlapping offsets
        return 3974;
      case 1: // sample count too high
        return 3972;
      case 6: // corrupt ID3v2 frame header
        return 4160;
    }
    // Any unmapped anomaly type throws.
    throw new NullPointerException();
  }
}
