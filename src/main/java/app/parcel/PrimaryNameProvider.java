/*
 * Returns TitleView.threeDsServerTransactionId() on each get call.
 */
package app.parcel;

public final class PrimaryNameProvider implements StringSupplier {
    @Override
    public final String get() {
    return TitleView.threeDsServerTransactionId();
    }
}
