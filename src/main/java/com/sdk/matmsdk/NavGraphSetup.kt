/*
 * When invoked on a NavGraphBuilder, registers four routes, so it can serve as a NavHost's graph
 * builder. The service screen receives the error code, controller, view model and start
 * destination captured at construction. The transaction screen shares the same view model. The two
 * error routes use predefined composables from NavComposables.
 */
package com.sdk.matmsdk

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

internal class NavGraphSetup(
    private val viewModel: AuthTestViewModel,
    private val startDestination: String,
    private val navController: NavHostController,
    private val errorCode: Int
) : Function1<NavGraphBuilder, Unit> {

    override fun invoke(navGraphBuilderArg: NavGraphBuilder) {
        navGraphBuilderArg.composable(
            route = "matmService_screen",
            content = {
                MatmServiceScreen.showMatmService(
                    errorCode,
                    navController,
                    viewModel,
                    startDestination
                )
            }
        )

        navGraphBuilderArg.composable(
            route = "transaction_screen",
            content = {
                TransactionStatusScreen(viewModel = viewModel)
            }
        )

        navGraphBuilderArg.composable(
            content = NavComposables.primaryRoute,
            route = "error_screen"
        )

        navGraphBuilderArg.composable(
            content = NavComposables.secondaryRoute,
            route = "error_screen2"
        )
    }
}
