/*
 * Final class with no members or behavior of its own.
 */
package com.peltara.commonclient.lifecycle.application;

public final class LifecycleStateCreated {
}
