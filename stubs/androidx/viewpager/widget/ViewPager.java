// Stand-in for AndroidX ViewPager's ViewPager: shows the current page of its adapter (pages are made when first shown; no swiping).
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Only the current page is instantiated and shown, others set GONE and never destroyed; ViewPager
 * also builds neighbouring pages for swiping.
 */
public class ViewPager extends FrameLayout {

    private PagerAdapter adapter;
    private final SparseArray<Object> pages = new SparseArray<>();
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        pages.clear();
        currentItem = 0;
        showCurrent();
    }

    public void setCurrentItem(int item) {
        // Out-of-range items are ignored here; ViewPager clamps them instead.
        if (adapter == null || item == currentItem || item < 0 || item >= adapter.getCount()) {
            return;
        }
        currentItem = item;
        showCurrent();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void showCurrent() {
        if (adapter.getCount() == 0) {
            return;
        }
        Object page = pages.get(currentItem);
        if (page == null) {
            page = adapter.instantiateItem(this, currentItem);
            pages.put(currentItem, page);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
        }
    }

    public interface OnPageChangeListener {

        void onPageSelected(int position);
    }
}
