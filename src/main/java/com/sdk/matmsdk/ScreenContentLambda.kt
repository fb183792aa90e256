/*
 * Composable navigation-destination content that wraps TransactionStatusRoot for the held view
 * model in MatmServiceScreen.AnimatedContainer.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class ScreenContentLambda(
    val viewModel: AuthTestViewModel
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        MatmServiceScreen.AnimatedContainer {
            TransactionStatusRoot(viewModel)
        }
    }
}
