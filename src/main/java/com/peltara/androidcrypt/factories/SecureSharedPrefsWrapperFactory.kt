/*
 * Builds a SecureSharedPrefsWrapper backed by SecureSharedPrefsImpl for the given preferences file
 * name, passing the BuildWrapper through so storage is picked by SDK level.
 */
package com.peltara.androidcrypt.factories

import android.content.Context
import com.peltara.androidcommons.wrappers.BuildWrapper
import com.peltara.androidcrypt.SecureSharedPrefsWrapper
import com.peltara.androidcrypt.secureprefs.SecureSharedPrefsImpl

class SecureSharedPrefsWrapperFactory {
    companion object {
        fun getSecureSharedPrefsWrapper(context: Context, sharedPrefsFileName: String, buildWrapper: BuildWrapper): SecureSharedPrefsWrapper {
            return SecureSharedPrefsImpl(
                context, sharedPrefsFileName, buildWrapper
            )
        }
    }
}
