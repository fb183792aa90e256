// Stand-in for androidx.activity.result.contract.ActivityResultContract: how an input is launched and its result read.
package androidx.activity.result.contract

import android.content.Context
import android.content.Intent

/**
 * AndroidX wraps synchronous results in SynchronousResult; here they are bare.
 */
abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /** A result known without launching anything, or null. */
    open fun getSynchronousResult(context: Context, input: I): O? = null
}
