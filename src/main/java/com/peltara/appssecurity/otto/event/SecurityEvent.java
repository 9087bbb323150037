package com.peltara.appssecurity.otto.event;

/** Posted on the event bus when the state of app security changes, so that views refresh. */
public class SecurityEvent {
}
