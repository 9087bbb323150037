package com.peltara.identityprotectionhostedcore.internal.breach

/**
 * Function that returns the given string unchanged.
 */
object IdentityStringFunction : (String) -> String {
    /**
     * Hands back the same string instance, with no copy or trimming.
     */
    override fun invoke(value: String): String {
        return value
    }
}
