/*
 * A final class that declares no fields or methods of its own.
 */
package com.peltara.safebrowsingcore.dotinterop.dao.factory;

public final class DnsResponseFactory {
}
