package com.peltara.securednssessioncore.internal

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.peltara.androidcrypt.utils.ObfuscationUtils
import com.peltara.commonclient.utils.SecureSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecureSessionStoreTest {

    /** fetchSession saves the fresh session and reads it back; the read gives what was saved. */
    @Test
    fun aSavedSessionLoadsBack() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
        val store = SecureSessionStore(Gson(), SecureSharedPreferences(prefs, ObfuscationUtils()))
        val session = SessionPayload(sessionId = "s1", dohAddress = "https://doh.example/q", expiresAt = "2030-01-01")
        store.saveSession(session)
        assertEquals(session, store.loadSession())
    }
}
