/*
 * Supplies a String on demand; PaymentMapper's kind 0 returns it.
 */
package app.parcel;

@FunctionalInterface
public interface StringSupplier
{
    String get();
}
