/*
 * Wraps a ready-made Drawable model as a resource. handles accepts any model that casts to
 * Drawable. decode returns a SimpleDrawableResource for it, or null when the model is null.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import java.io.IOException;

import load.DecodeOptions;
import load.ResourceDecoder;

import session.StringResources;

public final class DrawableDecoder implements ResourceDecoder {
	
	@Override
	public final boolean handles(Object model , DecodeOptions options) throws IOException{
		Drawable drawable = (Drawable)model;
		return true;
	}

	@Override
	public final StringResources decode(Object model , int width , int height , DecodeOptions options) throws IOException{
		Drawable drawable = (Drawable)model;
		if(drawable != null){
			return new SimpleDrawableResource(drawable);
		}
		return null;
	}

}
