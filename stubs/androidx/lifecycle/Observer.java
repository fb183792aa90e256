// Stand-in for androidx.lifecycle.Observer (lifecycle-livedata-core is served for Android only).
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
