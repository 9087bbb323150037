package com.peltara.safebrowsingcore.internal

import android.util.LruCache
import com.peltara.androidcommons.LookoutException
import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.androidcrypt.utils.ObfuscationUtils
import com.peltara.safebrowsingcore.UrlCipher

class DeterministicUrlCipher: UrlCipher {

    private val obfuscationUtils: ObfuscationUtils = ObfuscationUtils.getInstance()
    /**
     * Bounded at 2500 entries, with the least recently used pairs evicted first.
     */
    private val cache: LruCache<String, String> = LruCache(2500)

    companion object : SingletonHolderWithoutArgs<DeterministicUrlCipher>(::DeterministicUrlCipher)

    @Throws(LookoutException::class)
    override fun encrypt(plainTextUrl: String): String {
        var enrcyptedUrl = cache.get(plainTextUrl)
        if (enrcyptedUrl == null) {
            // On a miss the result is computed and stored; if this throws LookoutException,
            // nothing is cached and the exception reaches the caller.
            enrcyptedUrl = obfuscationUtils.encryptDeterministically(plainTextUrl)
            cache.put(plainTextUrl, enrcyptedUrl)
            return enrcyptedUrl
        }
        return enrcyptedUrl
    }

    override fun decrypt(cipherTextUrl: String): String {
        var decryptedUrl = cache.get(cipherTextUrl)
        if (decryptedUrl == null) {
            // Misses are decrypted and cached under the ciphertext, in the same table that encrypt
            // fills under plaintext keys.
            decryptedUrl = obfuscationUtils.decryptDeterministically(cipherTextUrl)
            cache.put(cipherTextUrl, decryptedUrl)
        }
        return decryptedUrl
    }
}
