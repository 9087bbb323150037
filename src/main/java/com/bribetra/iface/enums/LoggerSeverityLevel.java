/*
 * Log severity levels whose values rise with severity, from DEBUG at -1 to FATAL at 3, so each
 * value is its ordinal minus one. equalsStr matches the level name ignoring case.
 */
package com.bribetra.iface.enums;

import mapping.EnumValueMapper;

public enum LoggerSeverityLevel implements EnumValueMapper.NativeEnum {

    DEBUG ( -1 ),
    
    INFO ( 0 ),
    
    WARNING ( 1 ),
    
    ERROR ( 2 ),
    
    FATAL ( 3 ),
    ;

    private final int cval;
    
    LoggerSeverityLevel ( int cval ) {
        this.cval = cval;
    }

    @Override
    public boolean equalsInt(int i) {
        return i == this.cval;
    }

    public boolean equalsStr(String str) {
        return str.equalsIgnoreCase(this.name());
    }
    
    public int getNativeValue() {
        return cval;
    }

}
