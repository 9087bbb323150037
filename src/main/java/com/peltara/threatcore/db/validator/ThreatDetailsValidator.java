package com.peltara.threatcore.db.validator;

import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.db.validator.internal.ValidationError;
import com.peltara.threatcore.db.validator.internal.ValidationResult;

import java.util.ArrayList;

/**
 * Requires the classification details that a config threat is stored and compared with.
 */
public final class ThreatDetailsValidator implements ThreatValidator {

    @Override
    public final ValidationResult validate(L4eThreat threat) {
        ArrayList<ValidationError> errors = new ArrayList<>();
        if (threat.getLesClassificationDetails() == null) {
            errors.add(new ValidationError("les_classification_details", "missing"));
        }
        return new ValidationResult(errors);
    }
}
