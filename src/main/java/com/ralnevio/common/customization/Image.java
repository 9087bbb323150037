package com.ralnevio.common.customization;

import androidx.annotation.Keep;

@Keep
class Image {

  private String background;
  private double alpha;
  private int backLayer;
  private Position position;
  private int borderRadius;
  /**
   * Size has no import, so it names a type in this package, not android.util.Size.
   */
  private Size size;
  private String name;
  private String data;
  private Margin margin;
  private Padding padding;
  private String contentMode;

  /**
   * Only alpha and backLayer get defaults: alpha 1.0 and backLayer 0. Every object field stays
   * null until set.
   */
  public Image() {
    alpha = 1.0;
    backLayer = 0;
  }

  /**
   * 
   * @return
   *     The background
   */
  public String getBackground() {
    return background;
  }

  /**
   * 
   * @param background
   *     The background
   */
  public void setBackground(String background) {
    this.background = background;
  }

  /**
   * 
   * @return
   *     The alpha
   */
  public float getAlpha() {
    // Stored as double but returned narrowed to float, so 0.1 comes back as 0.1f.
    return (float)alpha;
  }

  /**
   * 
   * @param alpha
   *     The alpha
   */
  public void setAlpha(double alpha) {
    this.alpha = alpha;
  }

  /**
   * 
   * @return
   *     The backLayer
   */
  public int getBackLayer() {
    return backLayer;
  }

  /**
   * 
   * @param backLayer
   *     The backLayer
   */
  public void setBackLayer(int backLayer) {
    this.backLayer = backLayer;
  }

  /**
   * 
   * @return
   *     The position
   */
  public Position getPosition() {
    return position;
  }

  /**
   * 
   * @param position
   *     The position
   */
  public void setPosition(Position position) {
    this.position = position;
  }

  /**
   * 
   * @return
   *     The borderRadius
   */
  public int getBorderRadius() {
    return borderRadius;
  }

  /**
   * 
   * @param borderRadius
   *     The borderRadius
   */
  public void setBorderRadius(int borderRadius) {
    this.borderRadius = borderRadius;
  }

  /**
   * 
   * @return
   *     The size
   */
  public Size getSize() {
    return size;
  }

  /**
   * 
   * @param size
   *     The size
   */
  public void setSize(Size size) {
    this.size = size;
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
   *     The margin
   */
  public Margin getMargin() {
    return margin;
  }

  /**
   * 
   * @param margin
   *     The margin
   */
  public void setMargin(Margin margin) {
    this.margin = margin;
  }

  /**
   * 
   * @return
   *     The padding
   */
  public Padding getPadding() {
    return padding;
  }

  /**
   * 
   * @param padding
   *     The padding
   */
  public void setPadding(Padding padding) {
    this.padding = padding;
  }

  /**
   * 
   * @return
   *     The contentMode
   */
  public String getContentMode() {
    return contentMode;
  }

  /**
   * 
   * @param contentMode
   *     The contentMode
   */
  public void setContentMode(String contentMode) {
    this.contentMode = contentMode;
  }

}
