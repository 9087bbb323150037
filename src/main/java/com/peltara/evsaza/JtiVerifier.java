package com.peltara.evsaza;

/**
 * Whether a command's id (jti) has not been seen before.
 */
public interface JtiVerifier {

    boolean isValid(long jti);
}
