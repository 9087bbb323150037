/*
 * Has no members, and its private constructor stops anyone from creating instances.
 */
package com.peltara.safewifi;

public final class AppResources
{
    private AppResources() {

    }
}
