// Stand-in for AndroidX WorkManager's OneTimeWorkRequest: a worker class to run once, with its constraints.
package androidx.work;

/**
 * Keeps only worker class and constraints; the real request also has an id and tags.
 */
public final class OneTimeWorkRequest {

    final Class<? extends ListenableWorker> workerClass;
    final Constraints constraints;

    private OneTimeWorkRequest(Class<? extends ListenableWorker> workerClass, Constraints constraints) {
        this.workerClass = workerClass;
        this.constraints = constraints;
    }

    public static final class Builder {

        private final Class<? extends ListenableWorker> workerClass;
        private Constraints constraints = new Constraints.Builder().build();

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder setConstraints(Constraints constraints) {
            this.constraints = constraints;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(workerClass, constraints);
        }
    }
}
