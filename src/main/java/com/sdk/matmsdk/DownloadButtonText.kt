/*
 * Shows the download_now string resource as a Text inside a Row scope, reading it through the
 * given context.
 */
package com.sdk.matmsdk

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.DownloadButtonText(context: Context) {
    Text(context.resources.getString(R.string.download_now))
}
