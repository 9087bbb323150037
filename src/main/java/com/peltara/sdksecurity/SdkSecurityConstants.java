/*
 * Non-instantiable class that declares no members.
 */
package com.peltara.sdksecurity;

public final class SdkSecurityConstants
{
    private SdkSecurityConstants()
    {
        // don't instantiate
    }
}
