package com.ralnevio.common.customization;

import androidx.annotation.Keep;

@Keep
class ViewObject {

  /**
   * Any of image, label or button can be null; nothing here requires exactly one to be set.
   */
  private Image image;
  private Label label;
  private Button button;

  /**
   * No args constructor
   */
  public ViewObject() {
  }

  /**
   * @return The image
   */
  public Image getImage() {
    return image;
  }

  /**
   * @param image The image
   */
  public void setImage(Image image) {
    this.image = image;
  }

  /**
   * @return The label
   */
  public Label getLabel() {
    return label;
  }

  /**
   * @param label The label
   */
  public void setLabel(Label label) {
    this.label = label;
  }

  /**
   * @return The button
   */
  public Button getButton() {
    return button;
  }

  /**
   * @param button The button
   */
  public void setButton(Button button) {
    this.button = button;
  }
}
