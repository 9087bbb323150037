/*
 * Accepts every item after casting it to ActionResult, so any other type throws
 * ClassCastException.
 */
package checkout.dialog.ui;

import java.util.function.Predicate;

import app.checkout.model.ActionResult;

public final class AlwaysTruePredicate implements Predicate {

    @Override
    public final boolean test(Object value) {
        ActionResult item = (ActionResult) value;
        return true;
    }
}
