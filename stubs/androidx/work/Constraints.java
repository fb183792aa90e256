// Stand-in for AndroidX WorkManager's Constraints: the conditions a work request waits for.
package androidx.work;

/**
 * Keeps only the network type; WorkManager's Constraints hold more conditions.
 */
public final class Constraints {

    final NetworkType requiredNetworkType;

    private Constraints(NetworkType requiredNetworkType) {
        this.requiredNetworkType = requiredNetworkType;
    }

    public static final class Builder {

        private NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;

        public Builder setRequiredNetworkType(NetworkType networkType) {
            requiredNetworkType = networkType;
            return this;
        }

        public Constraints build() {
            return new Constraints(requiredNetworkType);
        }
    }
}
