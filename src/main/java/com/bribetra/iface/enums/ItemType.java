/*
 * Item kinds numbered 0 to 5. Each *_HANDLER constant takes an even value, and the same-named kind
 * without the suffix takes the next odd one, e.g. TRACK_HANDLER 4 and TRACK 5.
 */
package com.bribetra.iface.enums;

import mapping.EnumValueMapper;

public enum ItemType implements EnumValueMapper.NativeEnum {

    FACE_HANDLER( 0 ),
    FACE( 1 ),
    BODY_HANDLER( 2 ),
    BODY( 3 ),
    TRACK_HANDLER( 4 ),
    TRACK( 5 ),
    ;

    private final int cval;

    ItemType ( int cval ) {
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
