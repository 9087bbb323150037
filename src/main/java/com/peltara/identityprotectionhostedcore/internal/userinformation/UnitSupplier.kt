/*
 * Supplies a no-argument function object that does nothing when called and returns Unit.
 */
package com.peltara.identityprotectionhostedcore.internal.userinformation

internal object UnitSupplier : () -> Unit {
  override fun invoke() = Unit
}
