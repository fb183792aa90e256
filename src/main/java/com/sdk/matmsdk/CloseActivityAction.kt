/*
 * Callable action that finishes its context if it is an Activity, otherwise nothing.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.Context

class CloseActivityAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val mActivity: Activity? = context as? Activity
        mActivity?.finish()
    }

}
