/*
 * Turns state code 1, 2 or 3 into the quoted SQL literal 'open', 'ignored' or 'resolved';
 * ThreatStore builds its state filters from these literals.
 */
package com.peltara.threatcore.db;

import text.StringBuilders;

public final class ThreatStateSql {

    public static final String stateLiteral(int state) {
        StringBuilder builder = new StringBuilder("'");
        String name;
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    // throw null raises a NullPointerException, so any code outside 1 to 3 fails
                    // here.
                    throw null;
                }
                name = "resolved";
            } else {
                name = "ignored";
            }
        } else {
            name = "open";
        }
        return StringBuilders.appendAndBuild(builder, name, "'");
    }
}
