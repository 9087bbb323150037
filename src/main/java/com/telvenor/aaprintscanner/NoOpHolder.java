/*
 * An empty final class with no fields, no methods and no behavior.
 */
package com.telvenor.aaprintscanner;

public final class NoOpHolder
{
}
