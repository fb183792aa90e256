// Stand-in for androidx.activity.compose's result launchers: launches through the hosting ComponentActivity.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

class ManagedActivityResultLauncher<I, O> internal constructor(
    private val activity: ComponentActivity,
    private val contract: State<ActivityResultContract<I, O>>,
    private val onResult: State<(O) -> Unit>
) {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun launch(input: I) {
        val contract = contract.value
        // A synchronous result reaches onResult at once, inside launch, whereas the AndroidX
        // registry posts it to the main looper first.
        contract.getSynchronousResult(activity, input)?.let { onResult.value(it); return }
        val requestCode = nextRequestCode++ and 0xFFFF
        activity.resultCallbacks[requestCode] = { resultCode, data -> onResult.value(contract.parseResult(resultCode, data)) }
        if (contract is ActivityResultContracts.RequestMultiplePermissions) {
            activity.requestPermissions(input as Array<String>, requestCode)
        } else {
            activity.startActivityForResult(contract.createIntent(activity, input), requestCode)
        }
    }

    private companion object {
        var nextRequestCode = 0x1000
    }
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit
): ManagedActivityResultLauncher<I, O> {
    val activity = LocalContext.current as ComponentActivity
    val currentContract = rememberUpdatedState(contract)
    val currentOnResult = rememberUpdatedState(onResult)
    return remember(activity) { ManagedActivityResultLauncher(activity, currentContract, currentOnResult) }
}
