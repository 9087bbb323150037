package com.peltara.scan.file.media.id3;

/** Id3Flag properties. */
public final class Id3Flags {

  /** @return frame flags specific to errors encountered with this tag */
  public static int frameFlagsFor(int code) {
    switch (code) {
      case 1: // corrupt frame header
        return 4160;
    }
    // Any code other than 1 throws, so each new code needs a case here.
    throw new NullPointerException();
  }
}
