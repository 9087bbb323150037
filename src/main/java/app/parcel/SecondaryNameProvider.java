/*
 * Returns TitleView.acsTransactionId() on each get call.
 */
package app.parcel;

public final class SecondaryNameProvider implements StringSupplier {
    @Override
    public final String get() {
    return TitleView.acsTransactionId();
    }
}
