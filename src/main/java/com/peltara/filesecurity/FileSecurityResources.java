/*
 * A class that cannot be instantiated: the private constructor blocks instances and final blocks
 * subclasses.
 */
package com.peltara.filesecurity;

public final class FileSecurityResources {
    private FileSecurityResources(){

    }
}
