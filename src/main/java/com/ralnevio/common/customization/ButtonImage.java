package com.ralnevio.common.customization;

import androidx.annotation.Keep;

@Keep
class ButtonImage {

  private String data;
  private String name;
  private int padding;
  private String placement;

  public ButtonImage() {
  }

  /**
   * 
   * @return
   *     The data
   */
  public String getData() {
    return data;
  }

  /**
   * 
   * @param data
   *     The data
   */
  public void setData(String data) {
    this.data = data;
  }

  /**
   * 
   * @return
   *     The name
   */
  public String getName() {
    return name;
  }

  /**
   * 
   * @param name
   *     The name
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * 
   * @return
   *     The padding
   */
  public int getPadding() {
    return padding;
  }

  /**
   * 
   * @param padding
   *     The padding
   */
  public void setPadding(int padding) {
    this.padding = padding;
  }

  /**
   * 
   * @return
   *     The placement
   */
  public String getPlacement() {
    return placement;
  }

  /**
   * 
   * @param placement
   *     The placement
   */
  public void setPlacement(String placement) {
    this.placement = placement;
  }

}
