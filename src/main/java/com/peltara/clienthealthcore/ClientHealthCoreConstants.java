package com.peltara.clienthealthcore;

/**
 * Holds no members; instances cannot be created.
 */
public final class ClientHealthCoreConstants {

    private ClientHealthCoreConstants() {
        //private constructor for constants class
    }
}
