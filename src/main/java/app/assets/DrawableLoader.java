/*
 * Resolves an asset folder path and takes the Context from a drawable callback that is a View,
 * keeping the caller's asset map. When the callback is not a View it logs a warning and uses a
 * null context and a new empty map instead.
 */
package app.assets;

import app.media.AssetEntry;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.camera.CameraBase;

import app.strings.StringTable;

public final class DrawableLoader
{
  public static final Object LOCK = new Object();
  public final Map<String, AssetEntry> assets;
  public final Context context;
  public String folder;
  
  public DrawableLoader(Drawable.Callback callback, String folder, Map<String, AssetEntry> assets)
  {
    this.folder = folder;
    // Make sure a non-empty folder ends with a separator.
    if (!TextUtils.isEmpty(folder) && folder.charAt(folder.length() - 1) != '/') {
      // A null or empty folder is kept exactly as given.
      this.folder = folder.concat(StringTable.get(2382));
    }
    if ((callback instanceof View))
    {
      context = ((View)callback).getContext();
      this.assets = assets;
      return;
    }
    CameraBase.warn(StringTable.get(2383));
    this.assets = new HashMap();
    context = null;
  }
}
