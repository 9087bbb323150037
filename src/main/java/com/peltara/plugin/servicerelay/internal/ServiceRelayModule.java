/*
 * Empty application-scoped module that the relay component hands out through getModule.
 */
package com.peltara.plugin.servicerelay.internal;

import com.peltara.commonclient.application.ApplicationScope;

@ApplicationScope
public final class ServiceRelayModule {

}
