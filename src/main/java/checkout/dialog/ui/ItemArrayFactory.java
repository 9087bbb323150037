/*
 * Creates a typed ActionResult array of the requested size for Stream.toArray in the plain list
 * section.
 */
package checkout.dialog.ui;

import java.util.function.IntFunction;

import app.checkout.model.ActionResult;

public final class ItemArrayFactory implements IntFunction {

    @Override
    public final Object apply(int value) {
        return new ActionResult[value];
    }
}
