/*
 * Gives the user-information client its service name, decoded at runtime from NativeCore; no other
 * settings are supplied.
 */
package com.peltara.sdkcoresecurity.internal;

import app.strings.NativeCore;

import com.peltara.identityprotectionhostedcore.userinformation.UserInformationConfig;

public final class UserInformationServiceConfig
        implements UserInformationConfig
{
    @Override
    public final String getServiceName()
    {
        return NativeCore.decode(1577305416);
    }
}
