package com.miterel.biometricselfenrolment.presentation.welcome

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.session3.LocalStorageManager

/** The welcome screen's view model: the store of the sign-in's PBKDF hash, which the screen clears. */
class WelcomeViewModel(application: Application) : AndroidViewModel(application) {
    val hashRepository = HashRepository(LocalStorageManager(application))
}

/** The PBKDF hash kept with the session values; a new start begins without it. */
class HashRepository(private val storage: LocalStorageManager) {
    fun deletePBKDFHash() {
        storage.preferences.edit().remove("pbkdf_hash").apply()
    }
}
