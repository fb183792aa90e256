/*
 * Draws a filled bottom-bar background with a rounded notch dipping into the centre of its top
 * edge. The notch geometry is rebuilt into one shared Path each time the view's size changes, and
 * onDraw only fills that Path. The view's own background is made transparent, so the filled Path
 * is the only visible background. Because onDraw runs before the menu items are drawn, the items
 * appear on top of the shape. All offsets are raw pixels, not density-scaled values.
 */
package com.fennotro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fennotro.R;

public class CustomBottomNavigationView extends BottomNavigationView {

    /**
     * Notch depth is RADIUS + RADIUS / 4 = 64 + 16 = 80 px. The same 80 px is also the horizontal
     * pull of the outer control points.
     */
    private final int CURVE_CIRCLE_RADIUS = 64;

    // the coordinates of the first curve
    private Point mFirstCurveStartPoint = new Point();
    /**
     * These Points are reused and overwritten on every size change rather than reallocated.
     */
    private Point mFirstCurveEndPoint = new Point();
    private Point mFirstCurveControlPoint1 = new Point();
    private Point mFirstCurveControlPoint2 = new Point();

    //the coordinates of the second curve
    private Point mSecondCurveStartPoint = new Point();
    private Point mSecondCurveEndPoint = new Point();
    private Point mSecondCurveControlPoint1 = new Point();
    private Point mSecondCurveControlPoint2 = new Point();

    private Paint mPaint;
    private Path mPath;
    private int mNavigationBarWidth;
    private int mNavigationBarHeight;

    public CustomBottomNavigationView(Context context) {
        super(context);
        init();
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared setup for all three constructors; mPath and mPaint must exist before the first
     * onSizeChanged or onDraw.
     */
    private void init() {
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // The fill colour comes from the app resources. FILL_AND_STROKE also strokes the outline
        // with this colour, so the edge stays solid.
        int color = androidx.core.content.ContextCompat.getColor(getContext(), R.color.faint_gray);

        mPaint.setColor(color);
        // A transparent background leaves only the custom Path visible behind the items, with
        // elevation adding a shadow.
        setBackgroundColor(Color.TRANSPARENT);
        setElevation(10f);
    }

    @Override
    protected void onLayout(boolean change, int left, int top, int right, int bottom) {
        super.onLayout(change, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);
        // The size is cached so the later steps build the Path for the current bounds.
        mNavigationBarWidth = getWidth();
        mNavigationBarHeight = getHeight();

        //the coordinates (x,y) of the start point before curve
        mFirstCurveStartPoint.set(mNavigationBarWidth / 2 - 149, 0);
        //the coordinates (x,y) of the end point after curve
        mFirstCurveEndPoint.set(mNavigationBarWidth / 2, CURVE_CIRCLE_RADIUS + (CURVE_CIRCLE_RADIUS / 4));
        // same thing for the second curve
        mSecondCurveStartPoint = mFirstCurveEndPoint;
        // The second curve's start was assigned the same Point object as the first curve's end, so
        // the two curves meet exactly at the bottom of the notch (W/2, 80). For W = 1080 the notch
        // runs from x = 391 to x = 689.
        mSecondCurveEndPoint.set(mNavigationBarWidth / 2 + 149, 0);

        //the coordinates (x,y)  of the 1st control point on a cubic curve
        mFirstCurveControlPoint1.set(mFirstCurveStartPoint.x + CURVE_CIRCLE_RADIUS + (CURVE_CIRCLE_RADIUS / 4), mFirstCurveStartPoint.y);
        //the coordinates (x,y)  of the 2nd control point on a cubic curve
        mFirstCurveControlPoint2.set(mFirstCurveEndPoint.x - (CURVE_CIRCLE_RADIUS * 2) + CURVE_CIRCLE_RADIUS, mFirstCurveEndPoint.y);

        // For W = 1080 the second curve's first control point is (604, 80) and its second is (609,
        // 0). The first curve's control points are (471, 0) and (476, 80), which mirrors them
        // around x = 540.
        mSecondCurveControlPoint1.set(mSecondCurveStartPoint.x + (CURVE_CIRCLE_RADIUS * 2) - CURVE_CIRCLE_RADIUS, mSecondCurveStartPoint.y);
        mSecondCurveControlPoint2.set(mSecondCurveEndPoint.x - (CURVE_CIRCLE_RADIUS + (CURVE_CIRCLE_RADIUS / 4)), mSecondCurveEndPoint.y);

        // The Path is cleared before rebuilding; without this, each resize would append another
        // outline to the old one.
        mPath.reset();
        // The outline starts at the top-left corner and runs along the top edge to where the notch
        // begins.
        mPath.moveTo(0, 0);
        mPath.lineTo(mFirstCurveStartPoint.x, mFirstCurveStartPoint.y);

        mPath.cubicTo(
                mFirstCurveControlPoint1.x, mFirstCurveControlPoint1.y,
                mFirstCurveControlPoint2.x, mFirstCurveControlPoint2.y,
                mFirstCurveEndPoint.x, mFirstCurveEndPoint.y);

        mPath.cubicTo(
                mSecondCurveControlPoint1.x, mSecondCurveControlPoint1.y,
                mSecondCurveControlPoint2.x, mSecondCurveControlPoint2.y,
                mSecondCurveEndPoint.x, mSecondCurveEndPoint.y
        );

        // After the notch, the outline runs to the top-right corner, down the right side and
        // across the bottom, then closes back to the origin.
        mPath.lineTo(mNavigationBarWidth, 0);
        mPath.lineTo(mNavigationBarWidth, mNavigationBarHeight);
        mPath.lineTo(0, mNavigationBarHeight);
        mPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The Path is filled here; the child item views are drawn after this call, above it.
        canvas.drawPath(mPath, mPaint);
    }
}
