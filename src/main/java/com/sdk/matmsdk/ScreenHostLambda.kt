/*
 * Composable navigation-destination content that hosts MatmServiceNavHost inside
 * MatmServiceScreen.AnimatedContainer. At construction it captures the screen number, nav
 * controller, view model and the $navigateToLocationScreen string, then passes them through
 * unchanged and in that order.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class ScreenHostLambda(
    private val `$screen`: Int,
    private val `$navController`: NavHostController,
    private val `$viewModel`: AuthTestViewModel,
    private val `$navigateToLocationScreen`: String
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        MatmServiceScreen.AnimatedContainer {
            MatmServiceNavHost(
                `$screen`,
                `$navController`,
                `$viewModel`,
                `$navigateToLocationScreen`
            )
        }
    }
}
