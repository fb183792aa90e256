// Stand-in for androidx.lifecycle.LiveData: a value whose observers see each change while their owner is started.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private Object value = NOT_SET;
    private int version;
    private final Map<Observer<? super T>, Binding> bindings = new LinkedHashMap<>();

    private class Binding implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int seen = -1;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
            } else {
                dispatch(this);
            }
        }
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // A second observe call for the same observer is silently ignored here, even with another
        // owner, where LiveData throws; nor is the main thread checked.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || bindings.containsKey(observer)) return;
        Binding binding = new Binding(owner, observer);
        bindings.put(observer, binding);
        owner.getLifecycle().addObserver(binding);
        dispatch(binding);
    }

    public void removeObserver(Observer<? super T> observer) {
        Binding binding = bindings.remove(observer);
        if (binding != null) binding.owner.getLifecycle().removeObserver(binding);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return value == NOT_SET ? null : (T) value;
    }

    protected void setValue(T value) {
        this.value = value;
        version++;
        for (Binding binding : new ArrayList<>(bindings.values())) dispatch(binding);
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Binding binding) {
        if (value == NOT_SET || binding.seen >= version
                || !binding.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;
        binding.seen = version;
        binding.observer.onChanged((T) value);
    }
}
