/*
 * Reports missing required threat fields. A null threat id and a null detection time each add
 * their own error, under different field keys and with a shared message, so a result holds zero,
 * one or two errors.
 */
package com.peltara.threatcore.db.validator;

import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.db.validator.internal.ValidationError;
import com.peltara.threatcore.db.validator.internal.ValidationResult;

import java.util.LinkedList;

import app.strings.NativeCore;

public final class RequiredFieldsValidator implements ThreatValidator {

    @Override // com.peltara.threatcore.db.validator.ThreatValidator
    public final ValidationResult validate(L4eThreat threat) {
        LinkedList linkedList = new LinkedList();
        Long threatId = threat.getThreatId();
        String str = NativeCore.decode(1494768420);
        // The two checks run independently with no early return, so a threat missing both fields
        // gets two errors.
        if (threatId == null) {
            linkedList.add(new ValidationError(NativeCore.decode(1315695653), str));
        }
        if (threat.getDetectedAt() == null) {
            linkedList.add(new ValidationError(NativeCore.decode(1803828195), str));
        }
        return new ValidationResult(linkedList);
    }
}
