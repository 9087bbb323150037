/*
 * Mutable holder for a bounding rectangle and a start/end pair. Nothing ties the three fields
 * together.
 */
package app.result;

import app.docreader.Rect2;

public final class Range2 {
  public Rect2 bounds;
  public int start;
  public int end;
}
