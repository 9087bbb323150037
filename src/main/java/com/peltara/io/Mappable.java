/*
 * Marker interface with no members, implemented through AbstractMappable.
 */
package com.peltara.io;

public interface Mappable {

}
