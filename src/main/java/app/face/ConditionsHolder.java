/*
 * Wraps one ConditionsInfo in a public final field that only the constructor sets.
 */
package app.face;

import com.bribetra.iface.ConditionsInfo;

public final class ConditionsHolder {
    public final ConditionsInfo conditionsInfo;
    public ConditionsHolder(ConditionsInfo conditionsInfo) {
        this.conditionsInfo = conditionsInfo;
    }
}
