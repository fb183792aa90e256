package com.sdk.matmsdk

import androidx.compose.runtime.MutableState

// Lambda to update the state
class DialogDismissAction(private val visibilityState: MutableState<Boolean>) : () -> Unit {
    /**
     * Dismissing always sets the state to false, so calling it twice is harmless.
     */
    override fun invoke() {
        visibilityState.value = false
    }
}
