/*
 * Public-field holder with the same field names as RequestResponseData: command, JSON bytes,
 * buffer.
 */
package com.ralnevio.core;

import androidx.annotation.Keep;

@Keep
public class RequestResponse {
    public int command;
    public byte[] json;
    public byte[] buffer;
}
