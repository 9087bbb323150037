/*
 * Four image encoding formats numbered 0 to 3 in declaration order, so each value equals its
 * ordinal; equalsStr matches the constant name, so "png" matches PNG.
 */
package com.bribetra.iface.enums;

import mapping.EnumValueMapper;

public enum ImageEncodingType implements EnumValueMapper.NativeEnum {

    BMP ( 0 ),
    
    JPG( 1 ),
    
    PNG( 2 ),
    
    TIFF( 3 );
    
    private final int cval;
    
    ImageEncodingType ( int cval ) {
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
