/*
 * Adds matrix conversion between a view's local and window-global coordinates on top of
 * ViewUtilsBase, calling View's transformMatrixToGlobal and transformMatrixToLocal through the
 * nested ViewMatrixImpl. Each direction has its own static availability flag shared by all
 * instances. The first NoSuchMethodError clears that flag, and from then on the method returns
 * without touching the matrix.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewUtilsApi29 extends ViewUtilsBase {
    public static boolean globalMatrixAvailable = true;

    @SuppressLint("NewApi")
    public void transformMatrixToGlobal(View view,
                                        Matrix matrix) {
        // When the flag is cleared, or the call has just failed, the matrix stays as passed in and
        // the caller gets no signal that nothing was applied.
        if (globalMatrixAvailable) {
            try {
                ViewMatrixImpl.transformMatrixToGlobal(view, matrix);
                return;
            } catch (NoSuchMethodError e) {
                // Not available
                globalMatrixAvailable = false;
            }
        }
    }

    public static boolean localMatrixAvailable = true;

    @SuppressLint("NewApi")
    public void transformMatrixToLocal(View view,
                                       Matrix matrix) {
        if (localMatrixAvailable) {
            try {
                ViewMatrixImpl.transformMatrixToLocal(view, matrix);
                return;
            } catch (NoSuchMethodError e) {
                // Not available
                localMatrixAvailable = false;
            }
        }
    }

    public static final class ViewMatrixImpl {
        public static void transformMatrixToGlobal(View view, Matrix matrix) {
            view.transformMatrixToGlobal(matrix);
        }

        public static void transformMatrixToLocal(View view, Matrix matrix) {
            view.transformMatrixToLocal(matrix);
        }

        public static void setAnimationMatrix(View view, Matrix matrix) {
            view.setAnimationMatrix(matrix);
        }

    }
}
