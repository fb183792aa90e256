/*
 * Callable action that sets the view model's verified flag to false, then finishes the context's
 * Activity.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.Context

class ResetAndFinishAction(private val context: Context, private val viewModel: AuthTestViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.verified.value = false
        (context as Activity).finish()
    }

}
