// Stand-in for MultiViewAdapter's divider: a 1dp grey line after each item, below it (vertical) or to its right (horizontal).
package mva2.extension.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mva2.adapter.MultiViewAdapter;
import mva2.adapter.decorator.Decorator;

public class DividerDecoration extends Decorator {
    private static final int HORIZONTAL = 0;
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public DividerDecoration(MultiViewAdapter adapter, Context context, int orientation) {
        super(adapter);
        this.orientation = orientation;
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state, int adapterPosition) {
        if (orientation == HORIZONTAL) {
            outRect.right += size;
        } else {
            outRect.bottom += size;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state, View child, int adapterPosition) {
        if (orientation == HORIZONTAL) {
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
        } else {
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
