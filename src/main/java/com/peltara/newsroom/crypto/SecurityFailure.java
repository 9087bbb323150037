package com.peltara.newsroom.crypto;

import java.security.GeneralSecurityException;

/**
 * Special type of checked exception that indicates a security failure.
 *
 * Concrete extension of GeneralSecurityException
 *
 * @see java.security.GeneralSecurityException
 */
public final class SecurityFailure extends GeneralSecurityException {
}
