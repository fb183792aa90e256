// Stand-in for ScratchView: a grey cover of 10 x 10 cells that touches scratch away; it reports the share revealed, and onRevealed once all is.
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * Scratching is kept on a 10 x 10 grid, each touch point clearing its 3 x 3 block of cells, so the
 * share revealed moves in steps of 0.01 rather than by pixel as in ScratchView.
 */
public class ScratchView extends View {
    private static final int CELLS = 10;
    private final boolean[] scratched = new boolean[CELLS * CELLS];
    private final Paint cover = new Paint();
    private int count;
    private float percent;
    private IRevealListener listener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover.setColor(Color.GRAY);
    }

    public void setRevealListener(IRevealListener listener) {
        this.listener = listener;
    }

    public void clear() {
        Arrays.fill(scratched, true);
        count = scratched.length;
        invalidate();
        update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        for (int i = 0; i <= event.getHistorySize(); i++) {
            float x = i < event.getHistorySize() ? event.getHistoricalX(i) : event.getX();
            float y = i < event.getHistorySize() ? event.getHistoricalY(i) : event.getY();
            int col = (int) (x * CELLS / getWidth());
            int row = (int) (y * CELLS / getHeight());
            for (int r = row - 1; r <= row + 1; r++) {
                for (int c = col - 1; c <= col + 1; c++) {
                    if (r >= 0 && r < CELLS && c >= 0 && c < CELLS && !scratched[r * CELLS + c]) {
                        scratched[r * CELLS + c] = true;
                        count++;
                    }
                }
            }
        }
        invalidate();
        update();
        return true;
    }

    private void update() {
        float now = count / (float) scratched.length;
        if (percent == 1f || now == percent) {
            return;
        }
        percent = now;
        if (listener != null) {
            listener.onRevealPercentChangedListener(this, now);
            if (now == 1f) {
                listener.onRevealed(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) CELLS;
        float h = getHeight() / (float) CELLS;
        for (int i = 0; i < scratched.length; i++) {
            if (!scratched[i]) {
                canvas.drawRect(i % CELLS * w, i / CELLS * h, (i % CELLS + 1) * w, (i / CELLS + 1) * h, cover);
            }
        }
    }

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }
}
