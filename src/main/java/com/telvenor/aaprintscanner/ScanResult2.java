package com.telvenor.aaprintscanner;

/**
 * The result of a scanning session.
 */
public final class ScanResult2
{
  // Public instance fields
  public String label;
  public byte[] data;
  public byte[] thumbnail;
  public byte[] signature;
  public byte[] hash;
  public int width;
  public int height;
  public ScanTypes.ImageKind status = ScanTypes.ImageKind.Null;
  
  /**
   * The score starts at -1 and the status at Null. All other fields keep Java defaults until
   * filled.
   */
  public float score = -1f;
  public long timestamp;
  public boolean valid;
}
