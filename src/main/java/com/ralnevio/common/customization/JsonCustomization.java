package com.ralnevio.common.customization;

import androidx.annotation.Keep;

import java.util.List;

@Keep class JsonCustomization {

  /**
   * Stays null, not empty, until set, so callers must check before iterating.
   */
  private List<ViewObject> objects = null;
  private String version;

  /**
   * No args constructor
   */
  public JsonCustomization() {
  }

  /**
   * @return The objects
   */
  public List<ViewObject> getObjects() {
    return objects;
  }

  /**
   * @param objects The objects
   */
  public void setObjects(List<ViewObject> objects) {
    this.objects = objects;
  }

  /**
   * @return The version
   */
  public String getVersion() {
    return version;
  }

  /**
   * @param version The version
   */
  public void setVersion(String version) {
    this.version = version;
  }
}
