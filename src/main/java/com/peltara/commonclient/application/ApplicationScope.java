package com.peltara.commonclient.application;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Application-level scoping
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScope { }
