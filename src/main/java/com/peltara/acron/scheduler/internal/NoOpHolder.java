/*
 * Declares an empty final class with no members.
 */
package com.peltara.acron.scheduler.internal;

public final class NoOpHolder {
}
