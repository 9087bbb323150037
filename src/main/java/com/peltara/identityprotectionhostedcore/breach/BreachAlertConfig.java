package com.peltara.identityprotectionhostedcore.breach;

import java.util.Map;

/**
 * The host's settings for the breach alert service: the name of the service to call and the
 * headers to add to its requests.
 */
public interface BreachAlertConfig {

    String getServiceName();

    Map<String, String> headerNameValuePairs();
}
