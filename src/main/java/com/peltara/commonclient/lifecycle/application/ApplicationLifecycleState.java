/*
 * Base type whose subclasses report an integer lifecycle level.
 */
package com.peltara.commonclient.lifecycle.application;

public abstract class ApplicationLifecycleState {
    public abstract int getLevel();
}
