package com.telvenor.aaprintscannerlic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The title panel of the licence screen; LicenseView adds the title text to it.
 */
public final class TitleView extends RelativeLayout {
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
