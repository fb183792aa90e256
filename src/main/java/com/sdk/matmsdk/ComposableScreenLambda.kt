/*
 * Composable callable object that renders TransactionStatusRoot for the held view model.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.Composable

internal class ComposableScreenLambda(
    val viewModel: AuthTestViewModel
) {
    @Composable
    operator fun invoke() {
        TransactionStatusRoot(viewModel)
    }
}
