package com.peltara.scan.file.media.iso;

/** The FourCC box types known to the parser. */
public enum IsoBoxType {
  /**
   * The int constructor sets kind. The long constructor sets fixedSize with kind 1. So file(4) and
   * unkn(4) have kind 4, while yrrc(4L) needs a 4-byte body.
   */
  file(4),
  ftyp(1),
  moov(2),
  moof(2),
  mfra(2),
  mvhd(1),
  // Tracks
  trak(2),
  tkhd(1),
  tref(1),
  edts(2),
  mdia(2),
  stbl(2),
  mdhd(1),
  hdlr(1),
  // Data info
  dinf(2),
  minf(2),
  skip(2),
  udta(2),
  mp4a(3),
  // Metadata tags.
  yrrc(4L),
  albm(6L),
  titl(6L),
  perf(6L),
  auth(6L),
  gnre(6L),
  stsc(1),
  ctts(1),
  stts(1),
  stss(1),
  esds(1),
  tx3g(1),
  uuid(1),
  covr(17L),
  free(1),
  mdat(1),
  ID32(1),
  unkn(4);

  /**
   * Determines how the {@link IsoBox} tree is walked: 2 marks a container box, 3 a sample entry (a
   * container with a 28-byte extended header); boxes of any other kind are skipped.
   */
  public final int kind;

  /** The minimum number of bytes the box must hold after its header. */
  public final long fixedSize;

  IsoBoxType(int kind) {
    this.kind = kind;
    this.fixedSize = 0;
  }

  IsoBoxType(long fixedSize) {
    this.kind = 1;
    this.fixedSize = fixedSize;
  }

  public final String fourCc() {
    return name();
  }

  public final boolean isSampleEntry() {
    return kind == 3;
  }

  public static IsoBoxType fromFourCc(String fourCc) {
    if (fourCc.length() != 4) {
      throw new IllegalArgumentException("FourCC is not four characters in length");
    } else {
      try {
        // valueOf matches constant names exactly and case-sensitively. Unlisted FourCCs map to
        // unkn.
        return valueOf(fourCc);
      } catch (IllegalArgumentException ex) {
        return unkn;
      }
    }
  }
}
