/*
 * Keeps only items without an icon, so together with BrandedFilter it splits any item array in
 * two.
 */
package checkout.dialog.ui;

import java.util.function.Predicate;

import app.checkout.model.ActionResult;

public final class BrandlessFilter implements Predicate {

    @Override
    public final boolean test(Object value) {
        ActionResult item = (ActionResult) value;
        return !(item.icon != null);
    }
}
