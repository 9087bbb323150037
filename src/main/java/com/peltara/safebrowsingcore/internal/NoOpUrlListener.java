/*
 * Implements UrlListener and adds no members, so every listener method keeps the interface's
 * default behaviour.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.net.listener.UrlListener;

public final class NoOpUrlListener implements UrlListener {
}
