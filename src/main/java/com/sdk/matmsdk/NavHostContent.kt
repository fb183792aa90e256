/*
 * Composable wrapper that calls PermissionHelper.showMainScreen with the stored controller, view
 * model and route, always setting the lowest bit of the stored flags.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class NavHostContent(
    private val changedFlags: Int,
    private val navController: NavHostController,
    private val viewModel: AuthTestViewModel,
    private val route: String
) {

    @Composable
    fun Content() {
        PermissionHelper.showMainScreen(
            changedFlags or 1,
            navController = navController,
            viewModel = viewModel,
            route = route
        )
    }
}
