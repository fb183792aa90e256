/*
 * Hosts the mATM service inside a NavHost that has a single route and plays a slide-and-fade
 * entrance around its content. showMatmService registers only "matmService_screen", which is also
 * the fixed start destination, and renders showMainScreen for it. It passes the view model and
 * startDestination through to that call, which AnimatedContainer wraps.
 */
package com.sdk.matmsdk

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

@Composable
fun showMatmService(rootNavController: NavHostController, viewModel: AuthTestUtility, startDestination: String?) {
        NavHost(
            navController = rootNavController,
            startDestination =  "matmService_screen",
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            composable("matmService_screen") {
                AnimatedContainer {
                    rootNavController.showMainScreen(viewModel, startDestination)
                }
            }
        }
}

@Composable
fun AnimatedContainer(
    content: @Composable () -> Unit
) {
    val visibleState = remember {
        // Remembered so the state survives recomposition. Because it starts at false and then
        // targets true, the enter animation plays once, when the container first appears.
        MutableTransitionState(false)
    }
    // This is assigned on every recomposition, but after the first one it is already true, so no
    // new transition starts.
    visibleState.targetState = true

    AnimatedVisibility(
        visibleState = visibleState,
        enter = slideInHorizontally(
            animationSpec = tween(durationMillis = 600),
            initialOffsetX = { 300 } // Start 300 px to the right
        ) + fadeIn(animationSpec = tween(durationMillis = 600)),
        exit = slideOutHorizontally(
            animationSpec = tween(durationMillis = 300),
            targetOffsetX = { -300 } // Exit 300 px to the left
        ) + fadeOut(animationSpec = tween(durationMillis = 300))
    ) {
        content()
    }
}
