/*
 * Pairs an encrypted shared-preferences wrapper, opened under a natively decoded name, with one
 * Gson instance; BreachManager writes each breach into it as JSON, keyed by its GUID.
 */
package com.peltara.identityprotectionhostedcore.internal.breach

import android.content.Context
import app.strings.NativeCore
import com.peltara.androidcommons.wrappers.BuildWrapper
import com.peltara.androidcrypt.SecureSharedPrefsWrapper
import com.peltara.androidcrypt.factories.SecureSharedPrefsWrapperFactory
import com.google.gson.Gson

internal class BreachStorage(
    context: Context,
    buildWrapper: BuildWrapper
) {
    val prefs: SecureSharedPrefsWrapper = SecureSharedPrefsWrapperFactory.getSecureSharedPrefsWrapper(context, NativeCore.d(1717908951), buildWrapper)

    val converter = Gson()
}
