// Stand-in for androidx.activity.result.contract.ActivityResultContracts: starting an activity and asking for permissions.
package androidx.activity.result.contract

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult

class ActivityResultContracts {
    class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
        override fun createIntent(context: Context, input: Intent) = input
        /**
         * Only the code is kept here, whereas AndroidX's ActivityResult also carries the returned
         * data Intent.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode)
    }

    class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
        override fun createIntent(context: Context, input: Array<String>) = Intent(ACTION).putExtra(EXTRA, input)

        /**
         * The result code is ignored here, whereas AndroidX returns an empty map unless it is
         * RESULT_OK.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
            val permissions = intent?.getStringArrayExtra("androidx.activity.result.permissions") ?: return emptyMap()
            val grants = intent.getIntArrayExtra("androidx.activity.result.grants") ?: return emptyMap()
            return permissions.indices.associate { permissions[it] to (grants[it] == PackageManager.PERMISSION_GRANTED) }
        }

        /** Permissions all held already need no request. */
        override fun getSynchronousResult(context: Context, input: Array<String>): Map<String, Boolean>? =
            if (input.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) input.associateWith { true } else null

        companion object {
            const val ACTION = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
            const val EXTRA = "androidx.activity.result.contract.extra.PERMISSIONS"
        }
    }
}
