/*
 * Concrete DrawableResource that has nothing to release, reports the drawable's runtime class, and
 * estimates its byte size from the intrinsic dimensions.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public final class SimpleDrawableResource extends DrawableResource<Drawable> {

	@Override
	public final void recycle() {
	}

	@Override
	public final Class<Drawable> getResourceClass() {
		return (Class<Drawable>)drawable.getClass();
	}

	@Override
	public final int getSize() {
		int width = drawable.getIntrinsicWidth();
		// Assumes 4 bytes per pixel, so width 10 and height 20 give 800. Any product of zero or
		// below, as when one side is 0 or -1, becomes 1.
		return Math.max(1 , drawable.getIntrinsicHeight() * width * 4);
	}

	public SimpleDrawableResource(Drawable drawable){
		super(drawable);
	}

}
