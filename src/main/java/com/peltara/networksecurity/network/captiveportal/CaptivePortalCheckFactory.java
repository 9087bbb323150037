package com.peltara.networksecurity.network.captiveportal;

/**
 * Factory class for CaptivePortalCheck implementations.
 *
 */
public final class CaptivePortalCheckFactory {

    /**
     * Creates a new {@link CaptivePortalCheck} instance based on the specified type.
     *
     * @param type check type.
     * @return CaptivePortalCheck instance.
     */
    public static CaptivePortalCheck create(int type) {
        CaptivePortalCheck captivePortalCheck;

        // Only type 1 selects the 204 check; any other value, including 0 or negatives, falls back
        // to the 200 check.
        switch (type) {
            case 1:
                captivePortalCheck = new Http204Check();
                break;
            default:
                captivePortalCheck = new Http200Check();
                break;
        }

        return captivePortalCheck;
    }
    
}
