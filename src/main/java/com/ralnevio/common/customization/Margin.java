package com.ralnevio.common.customization;

import androidx.annotation.Keep;

@Keep
class Margin {

  /**
   * Boxed Integer, so an unset side stays null and can be told apart from an explicit 0.
   */
  private Integer start;
  private Integer top;
  private Integer end;
  private Integer bottom;

  /**
   * No args constructor
   */
  public Margin() {
  }

  /**
   * @return The start
   */
  public Integer getStart() {
    return start;
  }

  /**
   * @param start The start
   */
  public void setStart(Integer start) {
    this.start = start;
  }

  /**
   * @return The top
   */
  public Integer getTop() {
    return top;
  }

  /**
   * @param top The top
   */
  public void setTop(Integer top) {
    this.top = top;
  }

  /**
   * @return The end
   */
  public Integer getEnd() {
    return end;
  }

  /**
   * @param end The end
   */
  public void setEnd(Integer end) {
    this.end = end;
  }

  /**
   * @return The bottom
   */
  public Integer getBottom() {
    return bottom;
  }

  /**
   * @param bottom The bottom
   */
  public void setBottom(Integer bottom) {
    this.bottom = bottom;
  }
}
