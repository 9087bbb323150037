/*
 * Bridges to native code that watches linker events. Creating an instance loads a native library.
 * Enabling stores the listener in a companion field and then turns native observation on, and
 * errors reported from native code are logged.
 */
package com.peltara.newsroom

import com.peltara.newsroom.listeners.LibraryListener
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.strings.NativeCore

class LoadedLibraryObserver {

    private val logger: Logger = LoggerFactory.getLogger(LoadedLibraryObserver::class.simpleName)

    companion object {
        // This lives in the companion, so the last enable call on any instance replaces the
        // listener for every instance.
        private var listener: LibraryListener? = null
    }

    external fun test()

    init {
        System.loadLibrary(NativeCore.decode(2047027722))
    }

    fun disableLoadedLibraryCallback() {
        this.observeLinkerEvent(false)
    }

    fun enableLoadedLibraryCallback(libraryListener: LibraryListener) {
        listener = libraryListener
        this.observeLinkerEvent(true)
    }

    fun onLinkerEvent() {
    }

    fun onLinkerError(errorCode: String) {
        // The error code from native code is appended to the decoded message.
        logger.error(NativeCore.decode(464210868) + errorCode)
    }

    private external fun observeLinkerEvent(enable: Boolean)
}
