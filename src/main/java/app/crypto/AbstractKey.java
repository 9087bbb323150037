package app.crypto;

import app.keys.BaseKey;

public class AbstractKey extends BaseKey {
    
    public final Object key;
    
    /**
     * The flag only goes to the base; SplitKey passes true, SingleSplitKey false.
     */
    public AbstractKey(Object key, boolean secondary) {
        super(secondary);
        this.key = key;
    }
}
