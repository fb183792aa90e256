/*
 * Reacts to the result of a multi-permission request. Any denial sets the shared gpsRequiredState
 * flag to true. A full grant, or an empty result, goes on to fetchLocationIfGpsEnabled with the
 * launcher.
 */
package com.sdk.matmsdk

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

class PermissionResultHandler(
    private val context: Context,
    private val viewModel: AuthTestViewModel,
    private val permissionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val gpsRequiredState: MutableState<Boolean>
) : (Map<String, Boolean>) -> Unit {


    override fun invoke(permissions: Map<String, Boolean>) {
        // An empty map is handled the same way as every permission being granted.
        return if (permissions.isNotEmpty()) {
            // A single false entry counts as a denial; for example, fine granted and coarse
            // refused takes the denied branch.
            val anyPermissionDenied = permissions.any { !it.value }
            if (anyPermissionDenied) {
                // One or more permissions are denied
                setStateTrue(gpsRequiredState)
            } else {
                // All permissions granted
                fetchLocationIfGpsEnabled(context, viewModel, permissionLauncher)
            }
        } else {
            fetchLocationIfGpsEnabled(context, viewModel, permissionLauncher)
        }
    }
}
