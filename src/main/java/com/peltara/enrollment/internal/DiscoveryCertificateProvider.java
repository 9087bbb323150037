package com.peltara.enrollment.internal;

import com.peltara.restclient.KeyMasterAuthorizationHandlerGroup;

/**
 * The authorization handler of the enrollment's unauthenticated client: it holds no Keymaster
 * credentials, so there is no authorization to revoke and no error is handled.
 */
public final class DiscoveryCertificateProvider implements KeyMasterAuthorizationHandlerGroup {

    @Override
    public boolean shouldHandleAuthError() {
        return false;
    }
}
