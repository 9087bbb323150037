/*
 * Splits a byte array of four times the template's size into four equal parts. The first two go
 * into a WebViewBridge used as a plain holder, and the last two go into an ObjectPair. The
 * template is kept as the wrapped key.
 */
package app.crypto;

import util.ArrayUtils;
import app.strings.NativeCore;

public final class SplitKey extends AbstractKey {
    
    public final WebViewBridge macPart;
    
    public final ObjectPair encPart;
    
    public SplitKey(KeyTemplate template, byte[] source) {
        // Passes true as the private-key flag.
        super(template, true);
        int size = template.keySize.size();
        // source holds four parts of the template's size
        if (source.length != size * 4) {
            throw new IllegalArgumentException(NativeCore.d(1608958561));
        }
        // For size 16, a 64-byte source gives bytes 0 to 15 and 16 to 31 here, then bytes 32 to 47
        // and 48 to 63 for encPart.
        this.macPart = new WebViewBridge(ArrayUtils.copyOfRange(0, size, source), ArrayUtils.copyOfRange(size, size * 2, source));
        this.encPart = new ObjectPair(ArrayUtils.copyOfRange(size * 2, size * 3, source), ArrayUtils.copyOfRange(size * 3, size * 4, source));
    }
}
