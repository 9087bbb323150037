/*
 * Marker annotation with no attributes, kept at runtime and listed in generated docs.
 */
package com.peltara.commonclient.concurrency;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MainLooper {
}
