/*
 * Final subclass of n_2 that passes its own type as n_2's first argument.
 */
package com.bumptech.glide;

public final class b_2<TranscodeType>
    extends n_2<b_2<TranscodeType>, TranscodeType> {
}
