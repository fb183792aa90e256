// Stand-in for Material Components' ChipGroup: lays its chips out in wrapping rows and keeps one checked chip (single selection), telling its listener of each change.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ChipGroup extends ViewGroup {

    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCheckedChipId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof Chip && child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }
        super.addView(child, index, params);
        if (child instanceof Chip && ((Chip) child).isChecked()) {
            onChipChecked((Chip) child, true);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child.getId() == checkedId) {
            checkedId = View.NO_ID;
        }
    }

    void onChipChecked(Chip chip, boolean checked) {
        // Single selection is always enforced, whatever the layout says, while the real ChipGroup
        // allows several checked chips unless singleSelection is set.
        if (checked && chip.getId() != checkedId) {
            int previous = checkedId;
            checkedId = chip.getId();
            View old = previous == View.NO_ID ? null : findViewById(previous);
            if (old instanceof Chip) {
                ((Chip) old).setChecked(false);
            }
        } else if (!checked && chip.getId() == checkedId) {
            checkedId = View.NO_ID;
        } else {
            return;
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checkedId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int[] size = flow(maxWidth, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /**
     * Places the visible children left to right, starting a new row where one would pass the
     * width; returns the width and height used.
     */
    private int[] flow(int width, boolean place) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // No spacing is added between chips or rows, where the real group applies its
            // chipSpacing attributes.
            if (x > getPaddingLeft() && x + w + getPaddingRight() > width) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (place) {
                child.layout(x, y, x + w, y + h);
            }
            x += w;
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, h);
        }
        return new int[]{usedWidth + getPaddingRight(), y + rowHeight + getPaddingBottom()};
    }

    public interface OnCheckedChangeListener {

        void onCheckedChanged(ChipGroup group, int checkedId);
    }
}
