package com.peltara.commonplatform;

import android.content.Context;

/**
 * Base of the component interfaces: {@link Components#from(Class)} hands out the one component
 * object that implements them all.
 */
public interface AndroidComponent {

    Context context();
}
