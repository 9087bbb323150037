package com.peltara.commonplatform;

/**
 * Supplies the component object that {@link Components#from(Class)} hands out.
 */
public interface AndroidComponentProvider {

    AndroidComponent androidComponent();
}
