/*
 * Holds a single rule id constant; on class initialization the static block passes this class and
 * 494 to NativeCore.classesInit0.
 */
package com.peltara.restclient;

import app.strings.NativeCore;

/**
* Provides shared rules for <tt>RestClient</tt>
*
*/
public class RestClientRuleFactory{
 
   public static final long KEY_MASTER_AUTHORIZATION_RULE_ID = 0L;
    
    static
    {
        NativeCore.classesInit0(RestClientRuleFactory.class, 494);
    }
}
