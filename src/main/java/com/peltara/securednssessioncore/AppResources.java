/*
 * Holds no members, and its private constructor blocks any instance from being made.
 */
package com.peltara.securednssessioncore;

public final class AppResources {
  private AppResources() {}
}
