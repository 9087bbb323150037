/*
 * Non-instantiable holder with a private constructor and no members.
 */
package com.peltara.logmanagercore;

public final class AppResources
{
    private AppResources()
    {
    }
}
