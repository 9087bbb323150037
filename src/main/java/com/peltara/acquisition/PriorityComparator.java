/*
 * Orders priority entries from highest to lowest priority, treating a null priority as -1.
 */
package com.peltara.acquisition;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {

	@Override
	public final int compare(Object first, Object second) {
		PriorityEntry one = (PriorityEntry) first;
		PriorityEntry two = (PriorityEntry) second;
		int oneLevel = one.priority == null ? -1 : one.priority;
		int twoLevel = two.priority == null ? -1 : two.priority;
		return twoLevel - oneLevel;
	}
}
