// Stand-in for MultiViewAdapter: shows a loading row after the items and asks for the next page once that row is shown.
package mva2.adapter.util;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import mva2.adapter.MultiViewAdapter;

public abstract class InfiniteLoadingHelper {
    private final int loadingLayout;
    private MultiViewAdapter adapter;
    private int page;
    private boolean loading;
    private boolean allLoaded;

    public InfiniteLoadingHelper(RecyclerView recyclerView, int loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public abstract void onLoadNextPage(int page);

    public void markCurrentPageLoaded() {
        loading = false;
    }

    public void markAllPagesLoaded() {
        allLoaded = true;
        loading = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdapter(MultiViewAdapter adapter) {
        this.adapter = adapter;
    }

    public int getLoadingLayout() {
        return loadingLayout;
    }

    public boolean isAllPagesLoaded() {
        return allLoaded;
    }

    /** The loading row is on screen: the next page is asked for once the current layout pass is over. */
    public void onLoadingRowShown() {
        if (loading || allLoaded) {
            return;
        }
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (allLoaded) {
                loading = false;
            } else {
                onLoadNextPage(++page);
            }
        });
    }
}
