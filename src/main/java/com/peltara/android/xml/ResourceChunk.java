/*
 * Abstract base type with no members or behavior of its own.
 */
package com.peltara.android.xml;

public abstract class ResourceChunk
{
}
