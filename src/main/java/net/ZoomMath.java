package net;

/**
 * The zoom clamp of the camera controllers, the strict flag that the ticket upload sends, and the
 * instance that UpdateChecker and AuditUseCase are built with.
 */
public final class ZoomMath {

    /** When set, the ticket upload says so in its headers. */
    public static volatile boolean strict;

    /** value kept within [min, max]. */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
