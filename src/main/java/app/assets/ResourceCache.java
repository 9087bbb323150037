/*
 * Holds the asset manager of a drawable callback that is a View, next to two empty hash maps and a
 * lookup object. A callback that is not a View leaves the asset manager null after a warning.
 */
package app.assets;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.app.m_2;

import java.util.HashMap;

import app.camera.CameraBase;

import app.strings.StringTable;

public final class ResourceCache
{
  public final AssetManager assetManager;
  public final m_2 lookupKey = new m_2(3);
  public final HashMap primaryCache = new HashMap();
  public final HashMap secondaryCache = new HashMap();
  /**
   * Read from the string table once per instance.
   */
  public final String defaultName = StringTable.get(2549);
  
  public ResourceCache(Drawable.Callback callback)
  {
    if ((callback instanceof View))
    {
      assetManager = ((View)callback).getContext().getAssets();
      return;
    }
    CameraBase.warn(StringTable.get(2550));
    assetManager = null;
  }
}
