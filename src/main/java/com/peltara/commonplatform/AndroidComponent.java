package com.peltara.commonplatform;

/**
 * Marker of a component interface: {@link Components#from(Class)} hands out the one component
 * object that implements them all.
 */
public interface AndroidComponent {
}
