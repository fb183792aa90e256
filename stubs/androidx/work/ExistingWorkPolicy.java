// Stand-in for AndroidX WorkManager's ExistingWorkPolicy: what enqueueUniqueWork does when work of that name is still pending.
package androidx.work;

public enum ExistingWorkPolicy {
    KEEP
}
