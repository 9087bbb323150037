/*
 * Declares an empty final class with no fields or methods.
 */
package com.peltara.security.threatnet.policy.v3;

public final class ReservedHeuristicLoader {
}
