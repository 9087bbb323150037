/*
 * Orders MemberInfo elements by name through ComparisonUtils.compareValues; an element of any
 * other type makes the cast throw ClassCastException.
 */
package reflect.meta;

import comparisons.ComparisonUtils;

import java.util.Comparator;

import members.MemberInfo;

public final class NameComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonUtils.compareValues(((MemberInfo) a).getName(), ((MemberInfo) b).getName());
    }
}
