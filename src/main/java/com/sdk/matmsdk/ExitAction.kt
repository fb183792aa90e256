/*
 * Exit callback that opens the store page, sets finished to false and closes the Activity; the
 * context must be an Activity.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.Context

internal class ExitAction(
    private val context: Context,
    private val state: AuthTestViewModel
) : () -> Unit {
    override fun invoke() {
        PermissionHelper.openAppStorePage(context)
        state.finished.value = false
        (context as Activity).finish()
    }
}
