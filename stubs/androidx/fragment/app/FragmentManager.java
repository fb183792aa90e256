// Stand-in for AndroidX Fragment's FragmentManager: keeps an activity's fragments and moves them with its lifecycle.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

    private final FragmentActivity host;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private int state = Fragment.INITIALIZING;
    private int nextIndex;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void add(Fragment fragment, ViewGroup container) {
        fragment.host = host;
        fragment.container = container;
        fragment.index = nextIndex++;
        added.add(fragment);
        fragment.moveTo(state);
    }

    void remove(Fragment fragment) {
        if (added.remove(fragment)) {
            fragment.moveTo(Fragment.INITIALIZING);
            fragment.host = null;
        }
    }

    void replace(Fragment fragment, int containerViewId) {
        // If no view has this id, the container is null and the fragment is added without one,
        // where AndroidX throws because no view is found for the id.
        ViewGroup container = host.findViewById(containerViewId);
        for (Fragment old : new ArrayList<>(added)) {
            if (old.container == container) {
                remove(old);
            }
        }
        add(fragment, container);
    }

    Fragment byIndex(int index) {
        for (Fragment fragment : added) {
            if (fragment.index == index) {
                return fragment;
            }
        }
        return null;
    }

    void moveAllTo(int target) {
        state = target;
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.moveTo(target);
        }
    }
}
