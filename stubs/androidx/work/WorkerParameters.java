// Stand-in for AndroidX WorkManager's WorkerParameters: what a worker is created with.
package androidx.work;

public final class WorkerParameters {

    WorkerParameters() {
    }
}
