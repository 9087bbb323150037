package com.peltara.net;

/**
 * A URL that the VPN saw requested, and the agent that requested it. AutoValue_UrlEvent holds
 * the values.
 */
public abstract class UrlEvent {

    public abstract String getUrl();

    public abstract String getAgent();
}
