package com.peltara.appssecurity.security.events;

/** A package that an event is composed for could not be looked up. */
public class PackageLookupException extends Exception {
    public PackageLookupException(Throwable cause) {
        super(cause);
    }
}
