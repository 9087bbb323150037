/*
 * Declares an empty final holder class with no fields, methods or behavior.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.authentication;

public final class AuthenticationConstants {

}
