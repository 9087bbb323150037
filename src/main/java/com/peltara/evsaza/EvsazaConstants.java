/*
 * Empty final class with no members or constants.
 */
package com.peltara.evsaza;

public final class EvsazaConstants {}
