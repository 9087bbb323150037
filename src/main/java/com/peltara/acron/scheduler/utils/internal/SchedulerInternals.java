/*
 * Declares an empty final class; TaskDelayCalculator keeps an instance of it in its clock field.
 */
package com.peltara.acron.scheduler.utils.internal;

public final class SchedulerInternals {
}
