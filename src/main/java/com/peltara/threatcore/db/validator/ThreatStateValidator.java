package com.peltara.threatcore.db.validator;

import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.db.validator.internal.ValidationError;
import com.peltara.threatcore.db.validator.internal.ValidationResult;

import java.util.ArrayList;

/**
 * Requires the state that the stores write with each threat.
 */
public final class ThreatStateValidator implements ThreatValidator {

    @Override
    public final ValidationResult validate(L4eThreat threat) {
        ArrayList<ValidationError> errors = new ArrayList<>();
        String state = threat.getState();
        if (state == null || state.isEmpty()) {
            errors.add(new ValidationError("state", "missing"));
        }
        return new ValidationResult(errors);
    }
}
