package com.peltara.newsroom.crypto;

import java.security.GeneralSecurityException;

/***
 * Special type of checked exception that indicates a security failure. The difference between this class and
 * the standard one is this class is constructed with a message that can be logged
 */
public final class SecurityMessageFailure extends GeneralSecurityException {

    /**
     * The message is passed to GeneralSecurityException so it can be logged.
     */
    public SecurityMessageFailure(String message){
        super(message);
    }
}
