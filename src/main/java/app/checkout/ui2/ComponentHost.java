/*
 * Child component that receives a UiConfigProvider through attach.
 */
package app.checkout.ui2;

public interface ComponentHost<T extends UiConfigProvider> {
    void attach(T t);
}
