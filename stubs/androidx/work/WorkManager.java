// Stand-in for AndroidX WorkManager: runs each enqueued worker on one background thread once its network constraint holds, again after a backoff when it asks to retry.
package androidx.work;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkManager {

    private static volatile WorkManager instance;
    /**
     * Work lives only in this executor's queue and is lost when the process ends, while
     * WorkManager keeps it in a database.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });

    private final Context appContext;
    private final HashSet<String> pendingNames = new HashSet<>();

    private WorkManager(Context context) {
        appContext = context;
    }

    /**
     * One per application (a test's fresh application gets a fresh one).
     */
    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * With KEEP, a request is dropped while work of the same name is still pending.
     */
    public void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy, OneTimeWorkRequest work) {
        // The policy argument is not read, so every call acts as KEEP.
        synchronized (pendingNames) {
            if (!pendingNames.add(uniqueWorkName)) {
                return;
            }
        }
        schedule(uniqueWorkName, work, 0, 0);
    }

    private void schedule(String name, OneTimeWorkRequest work, int attempt, long delaySeconds) {
        executor.schedule(() -> {
            if (instance != this) {
                return; // the application that enqueued it is gone
            }
            if (!constraintsMet(work.constraints)) {
                // Pending until the constraints hold; checked again after the backoff.
                schedule(name, work, attempt, 30);
                return;
            }
            ListenableWorker.Result result;
            try {
                Worker worker = (Worker) work.workerClass
                        .getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(appContext, new WorkerParameters());
                result = worker.doWork();
            } catch (Exception e) {
                e.printStackTrace();
                result = ListenableWorker.Result.failure();
            }
            if (result.retry) {
                // Exponential backoff from 30 s, as the real default, capped at 5 hours.
                schedule(name, work, attempt + 1, Math.min(30L << Math.min(attempt, 10), 5 * 3600));
            } else {
                synchronized (pendingNames) {
                    pendingNames.remove(name);
                }
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    @SuppressWarnings("deprecation")
    private boolean constraintsMet(Constraints constraints) {
        if (constraints.requiredNetworkType == NetworkType.NOT_REQUIRED) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
