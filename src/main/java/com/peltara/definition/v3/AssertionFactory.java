/*
 * Turns an AssertionDefinition and a heuristic into a v3 assertion, picking the concrete class
 * from the definition's type code and passing along its identifiers and flags.
 */
package com.peltara.definition.v3;

import com.peltara.detection.AssertionDefinition;
import com.peltara.scan.HasAssessment;
import com.peltara.scan.IAssertion;
import com.peltara.scan.IHeuristic;
import com.peltara.scan.PrioritizedAssertion;

import java.util.Optional;

/**
 * Factory for creating v3 assertions from the AssertionDefinition.
 */
public final class AssertionFactory {

    public static IAssertion create(AssertionDefinition d, IHeuristic h) {
        int type = d.getType();
        long id = d.getId();
        Optional<Integer> hid = d.getHeuristicId();
        Optional<Integer> cfv = d.getCodeFamilyVersionId();
        boolean serverOnly = d.isServerOnly();
        boolean isAssertable = d.isAssertable();
        Optional<Integer> otaId = d.getOtaId();
        // Type 1 builds a HasAssessment with the code family version and assertable flag. Type 2
        // builds a PrioritizedAssertion with the OTA identifier instead. Any other type yields
        // null, which callers must handle.
        switch (type) {
            case 1:
                return new HasAssessment(id, h, hid, cfv, serverOnly, isAssertable);
            case 2:
                return new PrioritizedAssertion(id, h, hid, otaId, serverOnly);
            default:
                break;
        }
        return null;
    }
}
