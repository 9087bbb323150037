package com.peltara.newsroom;

/**
 * Declares no methods; serves only as a generic type parameter holder.
 */
public interface Callback<T> {
}
