/*
 * A final class that declares no fields or methods.
 */
package com.peltara.fsm.core;

public final class FsmConstants {
}
