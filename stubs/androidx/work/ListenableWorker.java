// Stand-in for AndroidX WorkManager's ListenableWorker: the base of a worker, and the Result it ends with.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
    }

    public static final class Result {

        final boolean retry;

        private Result(boolean retry) {
            this.retry = retry;
        }

        public static Result success() {
            return new Result(false);
        }

        /**
         * Same as success here, while WorkManager marks the work failed.
         */
        public static Result failure() {
            return new Result(false);
        }

        public static Result retry() {
            return new Result(true);
        }
    }
}
