package com.peltara.commonclient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indicates a related component used to scope the components dependencies
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleIn {
    /**
     * Component class used as the scope, readable at runtime through reflection.
     */
    Class<?> value();
}
