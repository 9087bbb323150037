/*
 * It has only a private constructor, so outside code cannot instantiate or subclass it.
 */
package com.peltara.acron;

public final class AcronResources {
    private AcronResources() {
    }
}
