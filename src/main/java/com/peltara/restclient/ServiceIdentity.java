/*
 * Abstract pair of namespace and name that identifies a service.
 */
package com.peltara.restclient;

public abstract class ServiceIdentity {
    public abstract String getNamespace();
    public abstract String getName();
}
