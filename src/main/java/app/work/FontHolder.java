/*
 * Shared AbstractBcCodec subclass instance, exposed as INSTANCE, with no added members.
 */
package app.work;

import app.compat.AbstractBcCodec;

public final class FontHolder extends AbstractBcCodec {
    public static final FontHolder INSTANCE = new FontHolder();
}
