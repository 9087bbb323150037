/*
 * Keeps items that have no icon and are marked default; these fill the grouped grid section.
 */
package checkout.dialog.ui;

import java.util.function.Predicate;

import app.checkout.model.ActionResult;

public final class SelectableWithoutBrandFilter implements Predicate {

    @Override
    public final boolean test(Object value) {
        ActionResult item = (ActionResult) value;
        return item.icon == null && item.isDefault;
    }
}
