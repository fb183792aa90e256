// Stand-in for AndroidX Biometric's BiometricPrompt: answers from the device state of BiometricManager: success when a fingerprint is enrolled, else the "no biometrics" error.
package androidx.biometric;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

public class BiometricPrompt {

    public static final int ERROR_NO_BIOMETRICS = 11;

    private final FragmentActivity activity;
    private final Executor executor;
    private final AuthenticationCallback callback;

    public BiometricPrompt(FragmentActivity activity, Executor executor, AuthenticationCallback callback) {
        this.activity = activity;
        this.executor = executor;
        this.callback = callback;
    }

    /**
     * Answers at once through the executor and shows no prompt, whereas AndroidX shows a dialog
     * and waits for the user.
     */
    public void authenticate(PromptInfo info) {
        if (BiometricManager.from(activity).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            executor.execute(() -> callback.onAuthenticationSucceeded(new AuthenticationResult()));
        } else {
            executor.execute(() -> callback.onAuthenticationError(ERROR_NO_BIOMETRICS, "No fingerprints enrolled."));
        }
    }

    public abstract static class AuthenticationCallback {

        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }

    public static class AuthenticationResult {

        AuthenticationResult() {
        }
    }

    public static class PromptInfo {

        private PromptInfo() {
        }

        public static class Builder {

            private CharSequence negativeButtonText;

            /**
             * The title is dropped and never checked, whereas AndroidX's build throws when the
             * title is empty.
             */
            public Builder setTitle(CharSequence title) {
                return this;
            }

            public Builder setSubtitle(CharSequence subtitle) {
                return this;
            }

            public Builder setNegativeButtonText(CharSequence negativeButtonText) {
                this.negativeButtonText = negativeButtonText;
                return this;
            }

            public PromptInfo build() {
                // Only null is rejected here, whereas AndroidX also rejects an empty negative
                // button text.
                if (negativeButtonText == null) {
                    throw new IllegalArgumentException("Negative text must be set and non-empty.");
                }
                return new PromptInfo();
            }
        }
    }
}
