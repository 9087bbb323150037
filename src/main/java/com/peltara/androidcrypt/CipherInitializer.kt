/*
 * Initializes a CipherWrapper for a given mode and key and maps any failure to a CryptException.
 * On the main thread, initialization runs on a cached thread pool and waits at most 3000 ms for
 * it. On any other thread, it runs inline. A successful wrapper is stored in cipherCache under a
 * key built from the mode and the key's hashCode, and any earlier entry for that key is removed
 * first.
 */
package com.peltara.androidcrypt

import android.os.Looper
import com.peltara.androidcrypt.wrappers.CipherWrapper
import org.slf4j.LoggerFactory
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class CipherInitializer {
    private val logger = LoggerFactory.getLogger(this::class.java)
    /**
     * A cached pool creates threads on demand and reuses idle ones, so repeated main-thread calls
     * do not each spawn a new thread.
     */
    private val executor = Executors.newCachedThreadPool()
    /**
     * Holds the last successfully initialized wrapper for each mode-and-key-hash string from
     * cacheKey.
     */
    private val cipherCache = ConcurrentHashMap<String, CipherWrapper>()

    companion object {
        // Runs on the executor thread for main-thread calls, so any exception from init reaches
        // initialize wrapped in an ExecutionException.
        @Throws(InvalidKeyException::class)
        fun initializeCipher(
            initializer: CipherInitializer,
            cipherWrapper: CipherWrapper,
            mode: Int,
            key: Key
        ): CipherWrapper {
            cipherWrapper.init(mode, key)
            return cipherWrapper
        }

        // For example, mode 1 with a key whose hashCode is 12345 gives "1_12345", so keys with
        // equal hashCode values share an entry.
        fun cacheKey(mode: Int, key: Key): String {
            return "${mode}_${key.hashCode()}"
        }
    }

    /**
     * Initializes the cipher for the given mode and key and caches it per mode and key.
     * On the main thread the initialization runs on a background executor with a
     * 3 second timeout.
     */
    @Throws(CryptException::class)
    fun initialize(cipherWrapper: CipherWrapper, mode: Int, key: Key): CipherWrapper {
        // Built before the branch so both paths remove and store under the same string.
        val cacheKey = cacheKey(mode, key)
        // A cached wrapper is not handed out again, since a cipher holds per-use state; the
        // cipherWrapper passed in is always initialized.
        cipherCache.remove(cacheKey)

        // Looper.myLooper() is null on threads without a looper, and those threads fall into the
        // inline branch.
        return when (Looper.myLooper()) {
            Looper.getMainLooper() -> {
                try {
                    // Blocks the calling main thread until the task finishes or 3000 ms pass; a
                    // timeout raises TimeoutException.
                    executor.submit<CipherWrapper> {
                        initializeCipher(this, cipherWrapper, mode, key)
                    }.get(3000, TimeUnit.MILLISECONDS).also {
                        // Stored only after get returns, so a timed-out or failed initialization
                        // leaves no cache entry.
                        cipherCache[cacheKey] = it
                    }
                } catch (e: TimeoutException) {
                    logger.error("Cipher initialization timed out", e)
                    throw CryptException("Cipher initialization timed out")
                } catch (e: InterruptedException) {
                    logger.error("Cipher initialization interrupted", e)
                    throw CryptException("Operation interrupted")
                } catch (e: ExecutionException) {
                    logger.error("Cipher initialization execution failed", e)
                    // The cause is the exception thrown by init on the worker thread, for example
                    // an InvalidKeyException, and its message becomes the CryptException message.
                    throw CryptException(e.cause?.message ?: "Execution failed")
                } catch (e: RejectedExecutionException) {
                    logger.error("Cipher initialization task rejected", e)
                    throw CryptException("Task rejected by executor")
                }
            }
            else -> {
                try {
                    // Only the listed checked exceptions are mapped to CryptException; any other
                    // exception from init propagates unchanged.
                    cipherWrapper.init(mode, key)
                    cipherCache[cacheKey] = cipherWrapper
                    cipherWrapper
                } catch (e: InvalidKeyException) {
                    logger.error("Invalid key for cipher initialization", e)
                    throw CryptException("Invalid key: ${e.message}")
                } catch (e: InvalidAlgorithmParameterException) {
                    logger.error("Invalid algorithm parameters for cipher", e)
                    throw CryptException("Invalid parameters: ${e.message}")
                } catch (e: BadPaddingException) {
                    logger.error("Bad padding in cipher initialization", e)
                    throw CryptException("Bad padding: ${e.message}")
                } catch (e: IllegalBlockSizeException) {
                    logger.error("Illegal block size in cipher initialization", e)
                    throw CryptException("Illegal block size: ${e.message}")
                } catch (e: NoSuchPaddingException) {
                    logger.error("No such padding in cipher initialization", e)
                    throw CryptException("No such padding: ${e.message}")
                } catch (e: NoSuchAlgorithmException) {
                    logger.error("No such algorithm for cipher initialization", e)
                    throw CryptException("No such algorithm: ${e.message}")
                }
            }
        }
    }
}
