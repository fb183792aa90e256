// Stand-in for AndroidX RecyclerView: shows every item of its adapter as a child view (made and bound through ViewHolders), laid out in a line by its LayoutManager with its item decorations, and rebuilt on each data change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();
    private final Rect offsets = new Rect();
    /**
     * Every data change, whatever its range, rebinds all items at once with no animation here,
     * where RecyclerView updates only the affected range and can animate it.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        rebuild();
    }

    /**
     * Only an optimisation hint in the real view; every change here lays out again anyway.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
        invalidateItemDecorations();
    }

    public void invalidateItemDecorations() {
        requestLayout();
        invalidate();
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return NO_POSITION;
    }

    /**
     * Binds every item again, reusing the holders of the same view type; nothing shows until both
     * an adapter and a layout manager are set.
     */
    @SuppressWarnings("unchecked")
    private void rebuild() {
        SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();
        for (ViewHolder holder : holders) {
            if (pool.get(holder.viewType) == null) {
                pool.put(holder.viewType, new ArrayList<>());
            }
            pool.get(holder.viewType).add(holder);
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        if (adapter != null && layoutManager != null) {
            int count = adapter.getItemCount();
            // Every item is created and bound here, not only those on screen as in RecyclerView,
            // so onBindViewHolder runs for each position on each change, always with an empty
            // payload list.
            for (int position = 0; position < count; position++) {
                int viewType = adapter.getItemViewType(position);
                ArrayList<ViewHolder> free = pool.get(viewType);
                ViewHolder holder = free != null && !free.isEmpty() ? free.remove(0) : adapter.onCreateViewHolder(this, viewType);
                holder.viewType = viewType;
                holder.position = position;
                adapter.onBindViewHolder(holder, position, Collections.emptyList());
                holders.add(holder);
                addView(holder.itemView);
            }
        }
        invalidateItemDecorations();
    }

    private Rect offsetsOf(View child) {
        Rect sum = new Rect();
        for (ItemDecoration decor : decorations) {
            offsets.setEmpty();
            decor.getItemOffsets(offsets, child, this, state);
            sum.left += offsets.left;
            sum.top += offsets.top;
            sum.right += offsets.right;
            sum.bottom += offsets.bottom;
        }
        return sum;
    }

    private boolean vertical() {
        return layoutManager == null || !layoutManager.canScrollHorizontally();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int length = 0;
        int breadth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect off = offsetsOf(child);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int offWidth = off.left + off.right + lp.leftMargin + lp.rightMargin;
            int offHeight = off.top + off.bottom + lp.topMargin + lp.bottomMargin;
            if (vertical()) {
                measureChildWithMargins(child, widthSpec, off.left + off.right, unspecified, 0);
                length += child.getMeasuredHeight() + offHeight;
                breadth = Math.max(breadth, child.getMeasuredWidth() + offWidth);
            } else {
                measureChildWithMargins(child, unspecified, 0, heightSpec, off.top + off.bottom);
                length += child.getMeasuredWidth() + offWidth;
                breadth = Math.max(breadth, child.getMeasuredHeight() + offHeight);
            }
        }
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        // The view grows to hold all children within the parent's limits and never scrolls, where
        // the real RecyclerView scrolls and lays out only the items that fit.
        setMeasuredDimension(
                resolveSize((vertical() ? breadth : length) + paddingWidth, widthSpec),
                resolveSize((vertical() ? length : breadth) + paddingHeight, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect off = offsetsOf(child);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = x + off.left + lp.leftMargin;
            int top = y + off.top + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (vertical()) {
                y = child.getBottom() + lp.bottomMargin + off.bottom;
            } else {
                x = child.getRight() + lp.rightMargin + off.right;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decor : decorations) {
            decor.onDraw(canvas, this, state);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        private ArrayList<AdapterDataObserver> observers() {
            return new ArrayList<>(observers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : observers()) {
                observer.onChanged();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class AdapterDataObserver {

        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class LayoutManager {

        public boolean canScrollHorizontally() {
            return false;
        }
    }

    public abstract static class ItemDecoration {

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }
}
