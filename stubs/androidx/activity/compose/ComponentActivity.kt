// Stand-in for androidx.activity.compose.setContent: composes the activity's content in the headless ComposeHost.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext

/**
 * parent is ignored here, unlike AndroidX.
 */
fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    composeHost?.close()
    composeHost = ComposeHost(this, content)
}
