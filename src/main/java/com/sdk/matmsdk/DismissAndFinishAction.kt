/*
 * Callable action that clears the view model's checked flag and then finishes the hosting
 * activity.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.Context

class DismissAndFinishAction(
    private val context: Context,
    private val viewModel: AuthTestViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.checked.value = false
        (context as Activity).finish()
    }
}
