package com.sdk.matmsdk

import kotlinx.coroutines.Job

/** The SDK's location lookup: one at a time, stopped once the service no longer needs it. */
class SdkImpl {
    fun closeLocationUpdate() {
        // Cancelled and cleared, so a later call finds no job and starts fresh.
        locationJob?.cancel()
        locationJob = null
    }

    internal companion object {
        /**
         * Held by the companion, so every SdkImpl instance sees the same job.
         */
        var locationJob: Job? = null
    }
}
