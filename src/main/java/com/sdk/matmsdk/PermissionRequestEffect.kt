/*
 * Requests location permissions once, when the composable enters composition. On devices whose
 * model name is A910 or WPOS-3, in any letter case, it skips the request and shows the success
 * button straight away.
 */
package com.sdk.matmsdk

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun PermissionRequestEffect(
    viewModel: AuthTestUtility,
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    LaunchedEffect(Unit) {
        val model = Build.MODEL
        // Compares whole names while ignoring case, so "a910" matches but "A910X" does not.
        val isExcluded = listOf("A910", "WPOS-3").any { model.equals(it, ignoreCase = true) }
        if (!isExcluded)
            requestLocationPermissions(context, permissionLauncher, viewModel, settingsLauncher)
        else
            viewModel.isSuccessBtnVisible.value = true
    }
}
