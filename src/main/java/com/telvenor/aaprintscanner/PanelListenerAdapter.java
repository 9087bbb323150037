/*
 * Keeps a ScanView for ImageCache2.ImageLoadListener but overrides no listener methods itself.
 */
package com.telvenor.aaprintscanner;

public final class PanelListenerAdapter implements ImageCache2.ImageLoadListener {
    public final ScanView host;

    public PanelListenerAdapter(ScanView host) {
        this.host = host;
    }

}
