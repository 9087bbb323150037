package com.peltara.netsecmonitorscore;

/**
 * An empty holder; it declares no members and cannot be instantiated.
 */
public final class AppResources
{
    // prevents instantiation
    private AppResources()
    {

    } // end method

} // end class AppResources
