package com.peltara.restclient;

/**
 * HTTP methods of a {@link LookoutRestRequest}, with the name sent on the wire.
 */
public enum HttpMethod {
    GET("GET"), POST("POST"), PUT("PUT"), PATCH("PATCH"), DELETE("DELETE");

    public final String methodString;

    HttpMethod(String methodString) {
        this.methodString = methodString;
    }
}
