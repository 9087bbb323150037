package com.peltara.identityprotectionhostedcore.userinformation;

/**
 * The host's settings for the user information service: the name of the service to call.
 */
public interface UserInformationConfig {

    String getServiceName();
}
