/*
 * Invoking it finishes the given context, which must be an Activity.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.Context

internal class FinishActivityAction2(private val context: Context) : Function0<Unit> {

    override fun invoke() {
        (context as Activity).finish()
    }
}
