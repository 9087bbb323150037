/*
 * An empty class with no members or behavior.
 */
package com.peltara.filesecurity.internal.task;

public final class TaskPlaceholder {
}
