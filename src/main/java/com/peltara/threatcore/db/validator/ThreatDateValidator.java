package com.peltara.threatcore.db.validator;

import com.peltara.androidcommons.util.Iso8601Date;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.db.validator.internal.ValidationError;
import com.peltara.threatcore.db.validator.internal.ValidationResult;

import java.util.ArrayList;

/**
 * Requires a detection time, and a closing time (when there is one) that is not before it.
 */
public final class ThreatDateValidator implements ThreatValidator {

    @Override
    public final ValidationResult validate(L4eThreat threat) {
        ArrayList<ValidationError> errors = new ArrayList<>();
        Iso8601Date detectedAt = threat.getDetectedAt();
        Iso8601Date closedAt = threat.getClosedAt();
        if (detectedAt == null) {
            errors.add(new ValidationError("detected_at", "missing"));
        } else if (closedAt != null && closedAt.getDate().before(detectedAt.getDate())) {
            errors.add(new ValidationError("closed_at", "before detected_at"));
        }
        return new ValidationResult(errors);
    }
}
