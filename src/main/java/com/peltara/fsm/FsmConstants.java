/*
 * The private constructor blocks instances; the class declares no constants.
 */
package com.peltara.fsm;

public final class FsmConstants {
  private FsmConstants() {
  }
  
}
