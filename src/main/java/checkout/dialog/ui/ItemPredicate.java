/*
 * Tests either checkout items or Jackson creator candidates, depending on mode, and casts value to
 * match the mode.
 */
package checkout.dialog.ui;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.function.Predicate;

import app.checkout.model.ActionResult;

/**
 * Mode 0 keeps items that are not default; any other mode tests a creator candidate.
 */
public final class ItemPredicate implements Predicate {

    public final int mode;

    public ItemPredicate(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object value) {
        if (this.mode == 0) {
            ActionResult item = (ActionResult) value;
            // Default items fail here, so this mode removes them from a stream.
            return !item.isDefault;
        }

        com.fasterxml.jackson.databind.introspect.AnnotatedAndMetadata pair = (com.fasterxml.jackson.databind.introspect.AnnotatedAndMetadata) value;
        // False only for a constructor with exactly one String parameter whose mode is not
        // PROPERTIES. For example, one String with DELEGATING gives false, and two parameters give
        // true.
        return ((com.fasterxml.jackson.databind.introspect.AnnotatedConstructor) pair.annotated).getParameterCount() != 1
                || ((com.fasterxml.jackson.databind.introspect.AnnotatedConstructor) pair.annotated).getRawParameterType(0) != String.class
                || pair.metadata == JsonCreator.Mode.PROPERTIES;
    }
}
