/*
 * Has no members; the private constructor keeps other classes from creating instances.
 */
package com.lanvodex.rxjavaproguardrules;

public final class R_2
{
    private R_2()
    {
    }
}
