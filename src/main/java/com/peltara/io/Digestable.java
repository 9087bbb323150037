/*
 * Contract for content that reports its length and feeds its bytes into a MessageDigest.
 */
package com.peltara.io;

import java.security.MessageDigest;

public interface Digestable {

    public long length();

    public void updateDigest(MessageDigest digest);
}
