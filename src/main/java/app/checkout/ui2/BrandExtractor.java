/*
 * Optional mapper that returns the brand field of a BrandInfo; a null brand leaves the Optional
 * empty.
 */
package app.checkout.ui2;

import app.payment.details.BrandInfo;

import java.util.function.Function;

public final class BrandExtractor implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((BrandInfo) obj).brand;
    }
}
