// Stand-in for AndroidX Fragment's FragmentTransaction: replaces fragments of a FragmentManager on commit.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class FragmentTransaction {

    private final FragmentManager manager;
    private final ArrayList<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ops.add(() -> manager.replace(fragment, containerViewId));
        return this;
    }

    /**
     * Runs the operations on the main thread's next turn, as the real commit does.
     */
    public int commit() {
        // Committing twice does not throw here, unlike the real transaction.
        new Handler(Looper.getMainLooper()).post(this::commitNow);
        return -1;
    }

    public void commitNow() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
    }
}
