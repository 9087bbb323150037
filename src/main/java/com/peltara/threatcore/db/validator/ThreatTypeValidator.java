/*
 * Accepts a threat only when its type string equals one of three known values. A null type
 * produces one error and returns at once. Any other unmatched string produces an invalid-type
 * error that quotes the value.
 */
package com.peltara.threatcore.db.validator;

import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.db.validator.internal.ValidationError;
import com.peltara.threatcore.db.validator.internal.ValidationResult;

import java.util.ArrayList;

import app.text.ListFormatter;
import app.strings.NativeCore;

public final class ThreatTypeValidator implements ThreatValidator {

    @Override // com.peltara.threatcore.db.validator.ThreatValidator
    public final ValidationResult validate(L4eThreat threat) {
        ArrayList arrayList = new ArrayList();
        String type = threat.getType();
        String str = NativeCore.decode(1590086560);
        if (type == null) {
            arrayList.add(new ValidationError(str, NativeCore.decode(1912090466)));
            return new ValidationResult(arrayList);
        }
        // Only the known threat types are accepted
        char c = 65535;
        int hashCode = type.hashCode();
        // Each hash comparison is followed by equals on the expected string, so a string that only
        // shares a hash is still rejected. c keeps the sentinel 65535 unless one of the three
        // matches succeeds.
        if (hashCode != 3556) {
            if (hashCode != 1554253136) {
                if (hashCode == 1932752118 && type.equals(NativeCore.decode(762624695))) {
                    c = 2;
                }
            } else if (type.equals(NativeCore.decode(83316945))) {
                c = 1;
            }
        } else if (type.equals(NativeCore.decode(92880201))) {
            c = 0;
        }
        if (c != 0 && c != 1 && c != 2) {
            arrayList.add(new ValidationError(str, ListFormatter.format(NativeCore.decode(1427772739), type, NativeCore.decode(483024214))));
        }
        return new ValidationResult(arrayList);
    }
}
