// Stand-in for MultiViewAdapter: a section holding a list of items.
package mva2.adapter;

import java.util.ArrayList;
import java.util.List;

public class ListSection<M> {
    final List<M> items = new ArrayList<>();

    public void addAll(List<M> list) {
        items.addAll(list);
    }

    public int size() {
        return items.size();
    }
}
