package com.peltara.appssecurity.security.events;

import com.peltara.security.events.enums.Classification;
import com.peltara.security.events.enums.Response;
import com.peltara.security.threatnet.kb.ResponseKind;
import com.peltara.security.threatnet.kb.ThreatClassification;

import java.util.Locale;

/**
 * Turns the knowledge base's classifications and response kinds into the security events' enums:
 * a classification by its id (the policy uses the events' numbers), a response by its name.
 */
public class SecurityEventEnumConverter {

    /** Null for a null classification; UNKNOWN_RISKWARE for an id the events do not know. */
    public Classification toClassification(ThreatClassification classification) {
        if (classification == null) {
            return null;
        }
        Classification converted = Classification.fromValue(classification.getID());
        return converted != null ? converted : Classification.UNKNOWN_RISKWARE;
    }

    /** Null for a null response; NO_ACTION for a kind the events do not name (such as none). */
    public Response toResponse(ResponseKind responseKind) {
        if (responseKind == null) {
            return null;
        }
        try {
            return Response.valueOf(responseKind.getName().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return Response.NO_ACTION;
        }
    }
}
