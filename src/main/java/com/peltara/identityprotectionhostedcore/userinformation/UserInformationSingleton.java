/*
 * Holds one shared INSTANCE, built once during class initialization, next to a volatile static
 * manager field that any thread can read or replace.
 */
package com.peltara.identityprotectionhostedcore.userinformation;

import com.peltara.identityprotectionhostedcore.internal.userinformation.UserInformationManagerImpl;

public final class UserInformationSingleton {

    public static volatile UserInformationManagerImpl internalInstance;

    public static final UserInformationSingleton INSTANCE;

    static {
        UserInformationSingleton userInformationSingleton = new UserInformationSingleton();
        INSTANCE = userInformationSingleton;
    }

}
