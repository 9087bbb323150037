package com.ralnevio.common.customization;

import androidx.annotation.Keep;

/**
 * Customization JSON object read into its parent; nothing reads its members yet.
 */
@Keep
class Label {

  /**
   * No args constructor
   */
  public Label() {
  }
}
