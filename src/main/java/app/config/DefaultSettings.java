/*
 * Final ResultQueue subclass that adds no members and only fixes the type.
 */
package app.config;

import camera.ResultQueue;

public final class DefaultSettings extends ResultQueue {
}
