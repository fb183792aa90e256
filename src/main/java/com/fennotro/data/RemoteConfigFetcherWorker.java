/*
 * Runs as a WorkManager job that fetches and activates Firebase Remote Config. It blocks the
 * worker thread on the task for up to 60 seconds and maps the outcome to success, retry or
 * failure, retrying only interrupts, timeouts and client errors caused by I/O.
 */
package com.fennotro.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RemoteConfigFetcherWorker extends Worker {

    public RemoteConfigFetcherWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            Task<Boolean> task = remoteConfig.fetchAndActivate();
            // Success is returned whether the awaited value is true or false.
            Boolean isFetched = Tasks.await(task, 60, TimeUnit.SECONDS);

            return Result.success();
        } catch (ExecutionException e) {
            e.printStackTrace();

            // An ExecutionException whose cause is not a client exception skips both returns and
            // ends in the final failure.
            if (e.getCause() instanceof FirebaseRemoteConfigClientException) {
                // Client error caused by an I/O problem is retried
                if (e.getCause().getCause() instanceof IOException) {
                    return Result.retry();
                } else {
                    // Client errors with any other cause fail without retry.
                    return Result.failure();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return Result.retry(); // Thread was interrupted (Retry)
        } catch (TimeoutException e) {
            e.printStackTrace();
            return Result.retry(); // Operation timed out (Retry)
        }

        return Result.failure(); // Default fallback
    }
}
