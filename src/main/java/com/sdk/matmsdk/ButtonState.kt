package com.sdk.matmsdk

import androidx.compose.runtime.MutableState

/** A button's press: idle, held down, let go. */
enum class ButtonState { Idle, Pressed, Released }

/** Reads and writes the press state that detectPress follows. */
object PressEffect {
    /**
     * Reading value here makes the calling composable recompose when it changes.
     */
    fun getPressState(state: MutableState<PressState>): PressState = state.value

    fun setPressState(state: MutableState<PressState>, value: PressState) {
        state.value = value
    }
}
