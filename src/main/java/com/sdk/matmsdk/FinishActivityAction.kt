package com.sdk.matmsdk

import android.app.Activity
import android.content.Context

/**
 * Clears the "finished" flag on [viewModel] and finishes the hosting [Activity].
 */
class FinishActivityAction(private val context: Context, private val viewModel: AuthTestViewModel) :
    () -> Unit {
    /**
     * Resets the flag before finishing. The cast throws unless the context is an Activity.
     */
    override fun invoke() {
        viewModel.finished.value = false
        (context as Activity).finish()
    }
}
