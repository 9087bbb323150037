/*
 * Declares an empty final class in the probing package with no members.
 */
package com.peltara.networksecurity.probing;

public final class ProbeUtils {
}
