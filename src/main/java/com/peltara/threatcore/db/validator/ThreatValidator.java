/*
 * Common contract: each validator inspects one threat and returns its errors; an empty result
 * means valid.
 */
package com.peltara.threatcore.db.validator;

import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.db.validator.internal.ValidationResult;

public interface ThreatValidator {
    ValidationResult validate(L4eThreat threat);
}
