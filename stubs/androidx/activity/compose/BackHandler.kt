// Stand-in for androidx.activity.compose.BackHandler: registers onBack with the hosting ComponentActivity's back press.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    // Outside a ComponentActivity this stub does nothing, where AndroidX throws for a missing back
    // dispatcher owner.
    val activity = LocalContext.current as? ComponentActivity ?: return
    val callback = remember { ComponentActivity.BackCallback(enabled, onBack) }
    SideEffect {
        callback.enabled = enabled
        callback.onBack = onBack
    }
    DisposableEffect(activity) {
        activity.backCallbacks.add(callback)
        onDispose { activity.backCallbacks.remove(callback) }
    }
}
