/*
 * Declares an empty final class with no fields, methods or explicit constructor.
 */
package com.peltara.acron.scheduler.utils;

public final class SchedulerUtils {
}
