/*
 * Holds the Android Context that it takes from AndroidComponent through Components when it is
 * constructed.
 */
package com.peltara.deviceconfig.model;

import android.content.Context;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;

public final class AndroidContextHolder {

    public final Context context = Components.from(AndroidComponent.class).context();
}
