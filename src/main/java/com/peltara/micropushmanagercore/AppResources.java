/*
 * Holder that cannot be instantiated, with a private constructor and no members.
 */
package com.peltara.micropushmanagercore;

public final class AppResources {
    private AppResources() {}
}
