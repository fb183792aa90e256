/*
 * Adds a press-and-shrink effect to a modifier: a pointer loop tracks a three-state button state,
 * and the scale animates from that state. While pressed, the content shrinks to 70% size. A
 * clickable with no indication and an empty handler means no default press indication is drawn.
 */
package com.sdk.matmsdk

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

fun Modifier.Companion.pressEffect(): Modifier = composed {
    var buttonState by remember { mutableStateOf(ButtonState.Idle) }

    val scale by animateFloatAsState(
        targetValue = if (buttonState == ButtonState.Pressed) 0.7f else 1f
    )

    val interactionSource = remember { MutableInteractionSource() }

    this
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .clickable(
            interactionSource = interactionSource,
            indication = null
        ) {}
        .pointerInput(buttonState) {
            // Because buttonState is the pointerInput key, each state change restarts this block.
            // Any exception that ends the old loop, including its cancellation, resets the state
            // to Idle.
            try {
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        when {
                            // Pressed is entered only from Idle, and once every pointer is up the
                            // state becomes Released.
                            event.changes.any { it.pressed && buttonState == ButtonState.Idle } -> {
                                buttonState = ButtonState.Pressed
                            }
                            event.changes.none { it.pressed } -> {
                                buttonState = ButtonState.Released
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                buttonState = ButtonState.Idle
            }
        }
}
