// Stand-in for AndroidX WorkManager's WorkerParameters: what a worker is created with (its id).
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {

    private final UUID id = UUID.randomUUID();

    WorkerParameters() {
    }

    public UUID getId() {
        return id;
    }
}
