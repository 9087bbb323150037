/*
 * Declares an empty final helper class with no fields or methods.
 */
package com.peltara.networksecurity.network.captiveportal;

public final class CaptivePortalHelper {
}
