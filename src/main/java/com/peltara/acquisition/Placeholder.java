/*
 * Declares an empty final class with no fields or methods.
 */
package com.peltara.acquisition;

public final class Placeholder
{
}
