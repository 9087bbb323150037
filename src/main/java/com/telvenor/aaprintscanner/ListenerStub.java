/*
 * Implements PageControls.Listener with no members, so it adds no behavior of its own.
 */
package com.telvenor.aaprintscanner;

public final class ListenerStub implements PageControls.Listener
{
}
