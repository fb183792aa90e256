/*
 * No-argument callback that clears the view model's enabled flag, then finishes the activity.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.Context

internal class CloseAppLambda(
    val context: Context,
    val viewModel: AuthTestViewModel
) : Function0<Unit> {

    override fun invoke() {
        viewModel.enabled.value = false
        (context as Activity).finish()
    }
}
