package com.peltara.newsroom;

/** Tells which schemes have an investigator and which profile types each scheme accepts. */
public interface SchemeRegistry {
    boolean isSchemeRegistered(String scheme);

    boolean allowsProfileClassForScheme(String scheme, Class<?> profileClass);
}
