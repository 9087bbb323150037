/*
 * Empty interface with no members: implementing it adds a type but no behaviour.
 */
package com.zentero.mobile.connect.checkout.dialog;

public interface CheckoutDialogMarker {
}
