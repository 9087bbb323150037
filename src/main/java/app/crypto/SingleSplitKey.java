/*
 * Splits a byte array of twice the template's size into two equal halves held in a pair, and keeps
 * the template as the wrapped key.
 */
package app.crypto;

import util.ArrayUtils;
import app.strings.NativeCore;

public final class SingleSplitKey extends AbstractKey {
    
    public final ObjectPair part;
    
    public SingleSplitKey(KeyTemplate template, byte[] source) {
        // Passes false as the private-key flag.
        super(template, false);
        int size = template.keySize.size();
        // source holds two parts of the template's size
        if (source.length != size * 2) {
            throw new IllegalArgumentException(NativeCore.d(193619042));
        }
        // For size 16, a 32-byte source gives bytes 0 to 15 as first and bytes 16 to 31 as second.
        this.part = new ObjectPair(ArrayUtils.copyOfRange(0, size, source), ArrayUtils.copyOfRange(size, size * 2, source));
    }
}
