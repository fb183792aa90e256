package com.sdk.matmsdk

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Keeps the press state in step with the pointer: each gesture pass either waits for a down and its
 * release or, if already pressed, waits for the release.
 */
suspend fun PointerInputScope.detectPress(pressState: MutableState<PressState>) {
    /*
     Switches the given state to Pressed on the first down event,
     and back to Idle once the pointer is released or the gesture is cancelled.
      */
    forEachGesture{
        awaitPointerEventScope{
            if(PressEffect.getPressState(pressState)!= PressState.Pressed) {
                // Accepts downs already consumed by other handlers, so the press still shows when
                // a click handler shares the pointer.
                awaitFirstDown(requireUnconsumed = false)
                PressEffect.setPressState(pressState, PressState.Pressed)
                waitForUpOrCancellation()
                PressEffect.setPressState(pressState, PressState.Idle)
            }
            else{
                waitForUpOrCancellation()
                PressEffect.setPressState(pressState, PressState.Idle)
            }
        }
    }
}
