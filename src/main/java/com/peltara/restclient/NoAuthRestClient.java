package com.peltara.restclient;

import java.lang.annotation.Documented;

/**
 * Annotation to label whether a rest client uses no auth credentials
 */
@Documented
public @interface NoAuthRestClient { }
