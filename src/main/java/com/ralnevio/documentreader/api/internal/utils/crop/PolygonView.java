/*
 * Draws a four-corner crop polygon over its content, using circle images as draggable corner
 * handles and four more as edge midpoint handles. Each corner handle carries its own
 * CornerDragListener, and each midpoint handle carries a PolygonDragListener tied to the two
 * corners of its edge. dispatchDraw strokes the edges between corner centres and then re-centres
 * the midpoint handles, while getPoints and setPoints exchange corner positions keyed 0 top-left,
 * 1 top-right, 2 bottom-left, 3 bottom-right.
 */
package com.ralnevio.documentreader.api.internal.utils.crop;

import polygon.touch.CornerDragListener;
import polygon.touch.PolygonDragListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralnevio.common.R;

import java.util.HashMap;
import java.util.Map;

public class PolygonView extends FrameLayout {

    public final Context context;
    public final Paint paint;
    public final ImageView topLeftView;
    public final ImageView topRightView;
    public final ImageView bottomLeftView;
    public final ImageView bottomRightView;
    /**
     * Factors getPoints applies to the handle positions; the default 1 returns them unchanged.
     */
    public float scaleX = 1;
    public float scaleY = 1;

    public final ImageView leftMidView;
    public final ImageView topMidView;
    public final ImageView bottomMidView;
    public final ImageView rightMidView;

    /**
     * The view has not been laid out yet, so getWidth and getHeight return 0 here and every handle
     * starts at the origin until setPoints or a drag moves it.
     */
    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.reg_purple));
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        topLeftView = createCornerView(0, 0);
        topRightView = createCornerView(getWidth(), 0);
        bottomLeftView = createCornerView(0, getHeight());
        bottomRightView = createCornerView(getWidth(), getHeight());

        leftMidView = createCornerView(0, getHeight()/2);
        leftMidView.setOnTouchListener(new PolygonDragListener(this, topLeftView, bottomLeftView));
        topMidView = createCornerView(0, getWidth()/2);
        topMidView.setOnTouchListener(new PolygonDragListener(this, topLeftView, topRightView));
        bottomMidView = createCornerView(0,getHeight()/2);
        bottomMidView.setOnTouchListener(new PolygonDragListener(this, bottomLeftView, bottomRightView));
        rightMidView = createCornerView(0, getHeight()/2);
        rightMidView.setOnTouchListener(new PolygonDragListener(this, topRightView, bottomRightView));

        // Children added later are drawn above earlier ones, so the bottom corners sit on top of
        // the midpoint handles.
        addView(topLeftView);
        addView(topRightView);
        addView(leftMidView);
        addView(topMidView);
        addView(bottomMidView);
        addView(rightMidView);
        addView(bottomLeftView);
        addView(bottomRightView);
    }

    /**
     * Reads keys 0 to 3 directly, so a map lacking any of them throws a NullPointerException;
     * values are applied as view coordinates, without dividing by scaleX or scaleY.
     */
    private void setPointsCoordinates(Map<Integer, PointF> pointsMap){
        topLeftView.setX(pointsMap.get(0).x);
        topLeftView.setY(pointsMap.get(0).y);
        topRightView.setX(pointsMap.get(1).x);
        topRightView.setY(pointsMap.get(1).y);
        bottomLeftView.setX(pointsMap.get(2).x);
        bottomLeftView.setY(pointsMap.get(2).y);
        bottomRightView.setX(pointsMap.get(3).x);
        bottomRightView.setY(pointsMap.get(3).y);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final ImageView createCornerView(int x, int y) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(com.ralnevio.documentreader.api.R.drawable.circle);
        imageView.setX(x);
        imageView.setY(y);
        CornerDragListener dragListener = new CornerDragListener();
        dragListener.polygonView = this;
        dragListener.downPoint = new PointF();
        dragListener.startPoint = new PointF();
        imageView.setOnTouchListener(dragListener);
        return imageView;
    }

    @Override
    public final void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.drawLine(topLeftView.getX() + (topLeftView.getWidth() / 2), topLeftView.getY() + (topLeftView.getHeight() / 2), bottomLeftView.getX() + (bottomLeftView.getWidth() / 2), bottomLeftView.getY() + (bottomLeftView.getHeight() / 2), paint);
        canvas.drawLine(topLeftView.getX() + (topLeftView.getWidth() / 2), topLeftView.getY() + (topLeftView.getHeight() / 2), topRightView.getX() + (topRightView.getWidth() / 2), topRightView.getY() + (topRightView.getHeight() / 2), paint);
        canvas.drawLine(topRightView.getX() + (topRightView.getWidth() / 2), topRightView.getY() + (topRightView.getHeight() / 2), bottomRightView.getX() + (bottomRightView.getWidth() / 2), bottomRightView.getY() + (bottomRightView.getHeight() / 2), paint);
        canvas.drawLine(bottomLeftView.getX() + (bottomLeftView.getWidth() / 2), bottomLeftView.getY() + (bottomLeftView.getHeight() / 2), bottomRightView.getX() + (bottomRightView.getWidth() / 2), bottomRightView.getY() + (bottomRightView.getHeight() / 2), paint);

        // Keep the middle handles centred on their edges
        leftMidView.setX(bottomLeftView.getX() - ((bottomLeftView.getX()-topLeftView.getX())/2));
        // b - (b - a) / 2 is the midpoint (a + b) / 2: corners at y 100 and 500 put the handle at
        // 500 - 200 = 300.
        leftMidView.setY(bottomLeftView.getY() - ((bottomLeftView.getY()-topLeftView.getY())/2));
        rightMidView.setX(bottomRightView.getX() - ((bottomRightView.getX()-topRightView.getX())/2));
        rightMidView.setY(bottomRightView.getY() - ((bottomRightView.getY()-topRightView.getY())/2));
        bottomMidView.setX(bottomRightView.getX() - ((bottomRightView.getX()-bottomLeftView.getX())/2));
        bottomMidView.setY(bottomRightView.getY() - ((bottomRightView.getY()-bottomLeftView.getY())/2));
        topMidView.setX(topRightView.getX() - ((topRightView.getX()-topLeftView.getX())/2));
        topMidView.setY(topRightView.getY() - ((topRightView.getY()-topLeftView.getY())/2));
    }

    /**
     * Returns new PointF objects keyed like setPoints, each handle's top-left position times the
     * scale, so x 120 with scaleX 2.5 gives 300.
     */
    public Map<Integer, PointF> getPoints() {
        Map<Integer, PointF> pointMap = new HashMap<Integer, PointF>();
        pointMap.put(0, new PointF(topLeftView.getX()*scaleX, topLeftView.getY()*scaleY));
        pointMap.put(1, new PointF(topRightView.getX()*scaleX, topRightView.getY()*scaleY));
        pointMap.put(2, new PointF(bottomLeftView.getX()*scaleX, bottomLeftView.getY()*scaleY));
        pointMap.put(3, new PointF(bottomRightView.getX()*scaleX, bottomRightView.getY()*scaleY));
        return pointMap;
    }

    public void setPoints(Map<Integer, PointF> pointsMap) {
        // A map whose size is not 4 is ignored and leaves the handles where they are.
        if(pointsMap.size()==4) {
            setPointsCoordinates(pointsMap);
        }
    }
}
