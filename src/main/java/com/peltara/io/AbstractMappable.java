/*
 * Abstract base through which classes implement the Mappable interface.
 */
package com.peltara.io;

public abstract class AbstractMappable implements Mappable {
}
