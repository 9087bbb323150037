/*
 * Builds outline shapes and computes the size of the area they frame. createShape returns either a
 * rounded rectangle or a path made of four rounded corner brackets. computeImageSize picks a
 * sizing rule from a ratio-class string, fits the area within both the root view and the image,
 * then shrinks it by the frame padding on each side.
 */
package app.util5;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

import app.strings.NativeCore;

public final class ShapeFactory {
    /**
     * id 0 gives a RoundRectShape with every corner radius equal to cornerRad. Its inset is null,
     * so there is no inner hole and the inner radii go unused. id 1 gives corner brackets, and any
     * other id returns null.
     */
    public static Shape createShape(int id, int lineWidth, int width, int height, float cornerRad) {
        float[] corners = {cornerRad, cornerRad, cornerRad, cornerRad, cornerRad,
                cornerRad, cornerRad, cornerRad};
        float lw = lineWidth;
        switch (id) {
            case 0 -> { return new RoundRectShape(corners, null, corners); }
            case 1 -> {
                Path bPath = new Path();

                // Top-left bracket. With lw 4 and cornerRad 8, it starts at (0,12), goes up to
                // (0,8), curves through the corner to (8,0), then runs to (12,0). Each arm extends
                // lw beyond the curve.
                bPath.moveTo(0f, lw + cornerRad);
                bPath.rLineTo(0f, -1f * lw);
                bPath.quadTo( 0f, 0f, cornerRad, 0f);
                bPath.rLineTo(lw, 0f);

                // Bottom-left bracket, the vertical mirror of the top-left one: it starts on the
                // bottom edge, curves up, then climbs lw.
                bPath.moveTo(lw + cornerRad, height);
                bPath.rLineTo(-1f * lw, 0f);
                bPath.quadTo( 0f, height, 0f, height-cornerRad);
                bPath.rLineTo(0f, -1f * lw);

                // Top-right bracket: it starts at width-lw-cornerRad, so the horizontal arm ends
                // exactly where the curve begins at width-cornerRad.
                bPath.moveTo(width-lineWidth-cornerRad, 0f);
                bPath.rLineTo(lw, 0f);
                bPath.quadTo(width, 0f, width, cornerRad);
                bPath.rLineTo(0f, lw);

                // Bottom-right bracket, the vertical mirror of the top-right one; the final
                // rLineTo with -lw draws upward.
                bPath.moveTo(width-lineWidth-cornerRad, height);
                bPath.rLineTo(lw, 0f);
                bPath.quadTo(width, height, width, height-cornerRad);
                bPath.rLineTo(0f, -1f *lw);
                // Coordinates are laid out in a width by height box, which PathShape scales to the
                // bounds it is drawn into.
                return new PathShape(bPath, width, height);
            }
        }
        return null;
    }

    /**
     * Mutable result holder; both fields stay 0 before padding when ratioClass matches none of the
     * four strings.
     */
    public static final class ShapeSize {
        public int width = 0;
        public int height = 0;
    }

    public static ShapeSize computeImageSize(String ratioClass, int parentOrientation,
                                             int contentRootWidth, int contentRootHeight,
                                             int documentImageWidth, int documentImageHeight,
                                             double aspectRatio, double aspectRatioPortrait, float framePadding,
                                             int lineWidth) {
        ShapeSize shapeSize = new ShapeSize();
        final int pass;
        // Maps ratioClass to one of four cases by comparing it with strings from NativeCore; pass
        // -1 skips sizing.
        if (ratioClass.equals(NativeCore.getString(1916335945))) {
            pass = 0;
        } else if (ratioClass.equals(NativeCore.getString(2001112947))) {
            pass = 1;
        } else if (ratioClass.equals(NativeCore.getString(888958071))) {
            pass = 2;
        } else if (ratioClass.equals(NativeCore.getString(2027158076))) {
            pass = 3;
        } else {
            pass = -1;
        }

        switch (pass) {
            case 0, 3 -> {
                // Cases 0 and 3 keep the aspect ratio. With orientation 0, width is fitted first,
                // less lineWidth on each side, and height is derived from it; if height then
                // overflows, it is capped and width recomputed. For example, min width 1000,
                // lineWidth 5 and ratio 1.5 give 990 by 660, and a height cap of 600 turns that
                // into 900 by 600.
                if (parentOrientation == 0) {
                    shapeSize.width = Math.min(contentRootWidth, documentImageWidth) - lineWidth * 2;
                    shapeSize.height = (int) (shapeSize.width / aspectRatio);

                    if (shapeSize.height > Math.min(contentRootHeight, documentImageHeight)) {
                        shapeSize.height = Math.min(contentRootHeight, documentImageHeight);
                        shapeSize.width = (int) (shapeSize.height * aspectRatio);
                    }
                } else {
                    // In the other orientation, the image's width and height swap roles against
                    // the root, and height is fitted first using the portrait ratio.
                    shapeSize.height = Math.min(contentRootHeight, documentImageWidth) - lineWidth * 2;
                    shapeSize.width = (int) (shapeSize.height * aspectRatioPortrait);

                    if (shapeSize.width > Math.min(contentRootWidth, documentImageHeight)) {
                        shapeSize.width = Math.min(contentRootWidth, documentImageHeight);
                        shapeSize.height = (int) (shapeSize.width / aspectRatioPortrait);
                    }
                }
            }
            // Cases 1 and 2 take the smaller of root and image on each axis with no ratio,
            // swapping the image axes when orientation is nonzero.
            case 1, 2 -> {
                if (parentOrientation == 0) {
                    shapeSize.width = Math.min(contentRootWidth, documentImageWidth);
                    shapeSize.height = Math.min(contentRootHeight, documentImageHeight);
                } else {
                    shapeSize.width = Math.min(contentRootWidth, documentImageHeight);
                    shapeSize.height = Math.min(contentRootHeight, documentImageWidth);
                }
            }
        }

        // Adjust by given frame
        shapeSize.width -= 2 * framePadding;
        // framePadding is a float, so the compound subtraction truncates toward zero: width 900
        // with padding 2.25 gives (int) 895.5 = 895.
        shapeSize.height -= 2 * framePadding;
        return shapeSize;
    }
}
