// Stand-in for MultiViewAdapter: a RecyclerView adapter showing its sections' items through the binder that can bind each, then the loading row of its InfiniteLoadingHelper.
package mva2.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mva2.adapter.decorator.Decorator;
import mva2.adapter.util.InfiniteLoadingHelper;

public class MultiViewAdapter extends RecyclerView.Adapter<ItemViewHolder<?>> {
    private final List<ItemBinder<?, ?>> binders = new ArrayList<>();
    private final List<ListSection<?>> sections = new ArrayList<>();
    private InfiniteLoadingHelper loadingHelper;

    public void registerItemBinders(ItemBinder<?, ?>... itemBinders) {
        binders.addAll(Arrays.asList(itemBinders));
    }

    public void addSection(ListSection<?> section) {
        sections.add(section);
        notifyDataSetChanged();
    }

    public void setInfiniteLoadingHelper(InfiniteLoadingHelper helper) {
        loadingHelper = helper;
        helper.setAdapter(this);
        notifyDataSetChanged();
    }

    /** Lets the decorators of each item's binder offset and draw around it. */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
                int position = parent.getChildAdapterPosition(view);
                for (Decorator decorator : decorators(position)) {
                    decorator.getItemOffsets(outRect, view, parent, state, position);
                }
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    for (Decorator decorator : decorators(position)) {
                        decorator.onDraw(canvas, parent, state, child, position);
                    }
                }
            }
        };
    }

    private List<Decorator> decorators(int position) {
        if (position < 0 || position >= itemCount()) {
            return Collections.emptyList();
        }
        return binders.get(getItemViewType(position)).decorators;
    }

    private int itemCount() {
        int count = 0;
        for (ListSection<?> section : sections) {
            count += section.size();
        }
        return count;
    }

    private Object item(int position) {
        for (ListSection<?> section : sections) {
            if (position < section.size()) {
                return section.items.get(position);
            }
            position -= section.size();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return itemCount() + (loadingHelper != null && !loadingHelper.isAllPagesLoaded() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= itemCount()) {
            return binders.size();
        }
        Object item = item(position);
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).canBindData(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No binder can bind " + item);
    }

    @Override
    public ItemViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == binders.size()) {
            return new ItemViewHolder<>(LayoutInflater.from(parent.getContext())
                    .inflate(loadingHelper.getLoadingLayout(), parent, false));
        }
        return binders.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<?> holder, int position) {
        int type = getItemViewType(position);
        if (type == binders.size()) {
            loadingHelper.onLoadingRowShown();
        } else {
            binders.get(type).bind(holder, item(position));
        }
    }
}
