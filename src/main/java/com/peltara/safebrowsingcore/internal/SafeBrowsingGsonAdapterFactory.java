/*
 * Abstract Gson TypeAdapterFactory whose create method, which returns the adapter for a requested
 * type token, is left to subclasses.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.reflect.TypeToken;

public abstract class SafeBrowsingGsonAdapterFactory implements com.google.gson.TypeAdapterFactory {
	@Override
	public abstract <T> com.google.gson.TypeAdapter<T> create(com.google.gson.Gson gson, TypeToken<T> typeToken);
}
