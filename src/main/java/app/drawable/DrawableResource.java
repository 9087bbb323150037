/*
 * Base resource that holds one non-null Drawable. get gives each caller a fresh Drawable built
 * from the held one's constant state when it has one. initialize prepares the underlying bitmap
 * before drawing.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.util3.FrameDrawable;

import session.ScaleValues;
import session.StringResources;

import app.strings.NativeCore;

import app.config.ConfigUtils;

public abstract class DrawableResource <T extends Drawable> implements StringResources , ScaleValues {
	
	public final T drawable;

	public DrawableResource(T drawable){
		ConfigUtils.checkNotNull(drawable , NativeCore.d(1188346875));
		this.drawable = drawable;
	}

	@Override
	public final Object get(){
		// A drawable with no constant state cannot be copied, so the held instance itself is
		// returned; otherwise each call yields a new Drawable instance built from the shared
		// state.
		Drawable.ConstantState state = drawable.getConstantState();
		if(state == null)
		{
			return drawable;
		}
		return state.newDrawable();
	}

	@Override
	public void initialize(){
		// Only BitmapDrawable, and FrameDrawable through its frame loader's bitmap, get
		// prepareToDraw; any other drawable type is left untouched.
		if(drawable instanceof BitmapDrawable)
		{
			((BitmapDrawable)drawable).getBitmap().prepareToDraw();
		} else if(drawable instanceof FrameDrawable)
		{
			((FrameDrawable)drawable).state.frameLoader.bitmap.prepareToDraw();
		}
	}
}
