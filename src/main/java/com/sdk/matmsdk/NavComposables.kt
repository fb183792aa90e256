/*
 * Supplies route contents: the primary route shows ErrorScreen and the secondary shows
 * SecondaryScreen, each inside AnimatedContainer, and the back-stack entry is ignored.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object NavComposables {

    val primaryRoute: @Composable (NavBackStackEntry) -> Unit = {
        AnimatedContainer(screenContent)
    }

    private val screenContent: @Composable () -> Unit = {
        ErrorScreen()
    }

    val secondaryRoute: @Composable (NavBackStackEntry) -> Unit = {
        AnimatedContainer(secondaryContent)
    }

    private val secondaryContent: @Composable () -> Unit = {
        SecondaryScreen()
    }
}
