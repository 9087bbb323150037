package com.peltara.identityprotectionhostedcore.internal.breach

import android.content.Context
import app.strings.NativeCore
import com.peltara.androidcommons.wrappers.BuildWrapper
import com.peltara.androidcrypt.SecureSharedPrefsWrapper
import com.peltara.androidcrypt.factories.SecureSharedPrefsWrapperFactory
import l3.j_2

internal class BreachStorage(
    context: Context,
    buildWrapper: BuildWrapper
) {
    /**
     * One preferences entry per breach GUID; BreachManager writes, removes and clears entries
     * through this instance.
     */
    val prefs: SecureSharedPrefsWrapper = SecureSharedPrefsWrapperFactory.getSecureSharedPrefsWrapper(context, NativeCore.d(1717908951), buildWrapper)

    val converter = j_2()
}
