/*
 * Unchecked error for malformed resource data, which ResourceTable.parse rewraps as an
 * XmlPullParserException.
 */
package com.peltara.android.xml;

public final class ResourceParseException extends RuntimeException
{

    public ResourceParseException(String message)
    {
        super(message);
    }
}
