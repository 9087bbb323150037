/*
 * Holds up to three hash byte arrays for one container file; the arrays are public and
 * reassignable.
 */
package com.peltara.scan.file;

public final class ContainerHashes {
    /** not final */
    public byte[] firstHash, secondHash, thirdHash;

    public final ContainerFile container;

    public ContainerHashes(ContainerFile container) {
        this.container = container;
    }
}
