/*
 * Turns a resource-style Uri into a Drawable resource. handles checks only the scheme. decode
 * resolves the authority to a package Context, then derives a resource id from either a type/name
 * path or a numeric path, and loads the drawable. Loading first tries DrawableUtils while
 * ResourceApiFlags.enabled is set, and otherwise uses the target context's Resources. Malformed
 * paths and unknown packages raise IllegalArgumentException, and a null drawable gives a null
 * result.
 */
package app.drawable;

import app.resources.ResourceHelper;

import app.graphics.DrawableUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;

import load.DecodeOptions;
import load.ResourceDecoder;

import session.StringResources;

import app.strings.NativeCore;

public final class ResourceUriLoader implements ResourceDecoder {

	public final Context context;


	public ResourceUriLoader(Context context){
		// Keeps the application context so the loader does not hold on to a shorter-lived context
		// passed in.
		this.context = context.getApplicationContext();
	}

	@Override
	public final boolean handles(Object model , DecodeOptions options) throws IOException {
		Uri uri = (Uri)model;
		// Only the scheme is checked here; the authority and path are validated later in
		// loadDrawable.
		return uri.getScheme().equals(NativeCore.d(1721732592));
	}

	@Override
	public final StringResources decode(Object model , int width , int height , DecodeOptions options) throws IOException {
		Uri uri = (Uri)model;
		return loadDrawable(uri);
	}

	public final StringResources loadDrawable(Uri uri)
	{
		String authority = uri.getAuthority();
		Context targetContext;
		// The authority names the package whose resources are read; any package other than this
		// app needs its own package Context, created with flags 0.
		if(!authority.equals(context.getPackageName())){
			try
			{
				targetContext = context.createPackageContext(authority , 0);
			} catch(PackageManager.NameNotFoundException e)
			{
				// When no installed package matches, an authority that contains this app's package
				// name still falls back to this app's context; any other authority is rejected.
				if(!authority.contains(context.getPackageName()))
					throw new IllegalArgumentException(NativeCore.d(182166433) + uri , e);
				targetContext = context;
			}
		}else{
			targetContext = context;
		}

		int resourceId;
		List<String> pathSegments = uri.getPathSegments();
		// Two segments are read as type then name, so drawable/icon looks up the name icon of type
		// drawable in the authority package. One segment must be a decimal id, so /123 gives id
		// 123. Any other segment count is rejected.
		if(pathSegments.size() == 2)
		{
			// Resolve the resource by type and name, falling back to the system resources
			List<String> segments = uri.getPathSegments();
			String packageName = uri.getAuthority();
			String typeName = segments.get(0);
			String resourceName = segments.get(1);
			resourceId = targetContext.getResources().getIdentifier(resourceName , typeName , packageName);
			// getIdentifier returns 0 when nothing matches, so a second lookup in the system
			// Resources is tried before giving up.
			if(resourceId == 0)
			{
				resourceId = Resources.getSystem().getIdentifier(resourceName , typeName , NativeCore.d(747932558));
			}

			if(resourceId == 0)
			{
				throw new IllegalArgumentException(NativeCore.d(2114394562) + uri);
			}
		} else
		{
			int size = pathSegments.size();
			String invalidMessage = NativeCore.d(996012882);
			if(size != 1)
			{
				throw new IllegalArgumentException(invalidMessage + uri);
			}
			List<String> segments = uri.getPathSegments();
			try
			{
				resourceId = Integer.parseInt(segments.get(0));
			} catch(NumberFormatException e)
			{
				throw new IllegalArgumentException(invalidMessage + uri , e);
			}
		}

		Drawable drawable;
		loaded:
		{
			try
			{
				// The labelled block lets each successful path break out with drawable already
				// set, so the final getDrawable call runs only when no earlier path produced one.
				if(ResourceApiFlags.enabled)
				{
					drawable = DrawableUtils.getDrawable(targetContext , resourceId);
					break loaded;
				}
			} catch(NoClassDefFoundError e)
			{
				// Because the flag is static, a missing class switches the DrawableUtils path off
				// for every later load in the process.
				ResourceApiFlags.enabled = false;
			} catch(IllegalStateException e)
			{
				// For this app's own package the state error is rethrown; for another package,
				// ContextCompat loads the drawable instead.
				if(context.getPackageName().equals(targetContext.getPackageName())){
					throw e;
				}
				drawable = ContextCompat.getDrawable(targetContext , resourceId);
				break loaded;
			} catch(Resources.NotFoundException e)
			{
				// falls back to loading through the context's resources below
			}
			// Reached when the flag is off, when the class was missing, or when the resource was
			// not found; the target context's theme is applied when loading.
			Resources.Theme theme = targetContext.getTheme();
			Resources resources = targetContext.getResources();
			ThreadLocal<TypedValue> typedValueCache = ResourceHelper.typedValueCache;
			drawable = resources.getDrawable(resourceId , theme);
		}

		// A null drawable gives a null resource rather than an empty wrapper.
		return drawable != null ? new SimpleDrawableResource(drawable) : null;
	}

}
