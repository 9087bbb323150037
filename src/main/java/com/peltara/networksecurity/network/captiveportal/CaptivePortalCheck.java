package com.peltara.networksecurity.network.captiveportal;

/**
 * Interface for implementation of captive portal checks.
 *
 */
public interface CaptivePortalCheck {

}
