/*
 * A plain SurfaceView subclass with only the context constructor.
 */
package camera.preview;

import android.content.Context;
import android.view.SurfaceView;

public final class CameraSurfaceView extends SurfaceView {

  public CameraSurfaceView(Context context) {
    super(context);

  }
}
