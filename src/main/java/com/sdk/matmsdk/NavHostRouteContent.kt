/*
 * Composable wrapper that calls MatmServiceScreen.showMatmService with the stored controller, view
 * model and route, forcing bit 0 of the flags on, so 4 becomes 5.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class NavHostRouteContent(
    private val changedFlags: Int,
    private val navController: NavHostController,
    private val viewModel: AuthTestViewModel,
    private val route: String
) {

    @Composable
    fun Content() {
        MatmServiceScreen.showMatmService(
            changedFlags or 1,
            navController = navController,
            viewModel = viewModel,
            route = route
        )
    }
}
