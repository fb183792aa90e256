// Stand-in for the me.dm7 barcode scanner: draws the scanning frame, square or wide, in the middle of the view.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewFinderView extends View implements IViewFinder {
    private final Paint border = new Paint();
    private boolean square;
    private Rect framingRect;

    public ViewFinderView(Context context) {
        this(context, null);
    }

    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setColor(Color.GREEN);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(6);
    }

    public void setSquareViewFinder(boolean square) {
        this.square = square;
        updateFramingRect(getWidth(), getHeight());
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFramingRect(w, h);
    }

    private void updateFramingRect(int w, int h) {
        if (w == 0 || h == 0) {
            framingRect = null;
            return;
        }
        int width = square ? Math.min(w, h) * 5 / 8 : w * 3 / 4;
        int height = square ? width : width * 5 / 8;
        framingRect = new Rect((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
    }

    /**
     * Only the frame outline is drawn here; the library also shades the area outside the frame and
     * draws a laser line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (framingRect != null) {
            canvas.drawRect(framingRect, border);
        }
    }
}
