/*
 * Keeps only items that carry an icon, the exact complement of BrandlessFilter.
 */
package checkout.dialog.ui;

import java.util.function.Predicate;

import app.checkout.model.ActionResult;

public final class BrandedFilter implements Predicate {

    @Override
    public final boolean test(Object value) {
        return ((ActionResult) value).icon != null;
    }
}
