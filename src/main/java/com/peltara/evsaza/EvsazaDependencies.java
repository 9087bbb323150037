package com.peltara.evsaza;

/**
 * Has no members; an instance is passed to the EvsazaCommandFetcher constructor.
 */
public final class EvsazaDependencies {}
