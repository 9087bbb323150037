/*
 * Exposes one ConfirmationSource to implementers through the read-only store property.
 */
package app.core.api

import app.core.confirmation.ConfirmationSource

interface StoreProvider {
    val store: ConfirmationSource
}
