package com.peltara.commonclient.preferences;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Used to annotate default preferences.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Default {
}
