// Stand-in for MultiViewAdapter: makes and binds the views of the items it can bind.
package mva2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mva2.adapter.decorator.Decorator;

public abstract class ItemBinder<M, VH extends ItemViewHolder<M>> {
    final List<Decorator> decorators = new ArrayList<>();

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(VH holder, M item);

    public abstract boolean canBindData(Object item);

    protected View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public void addDecorator(Decorator decorator) {
        decorators.add(decorator);
    }

    @SuppressWarnings("unchecked")
    void bind(ItemViewHolder<?> holder, Object item) {
        bindViewHolder((VH) holder, (M) item);
    }
}
