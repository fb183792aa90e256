// Stand-in for androidx.navigation.compose: NavHost shows the composable of the controller's current route.
package androidx.navigation.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

@Composable
fun rememberNavController(): NavHostController = remember { NavHostController() }

fun NavGraphBuilder.composable(route: String, content: @Composable (NavBackStackEntry) -> Unit) {
    addDestination(route, content)
}

@Composable
fun NavHost(
    navController: NavHostController,
    startDestination: String,
    modifier: Modifier = Modifier,
    builder: NavGraphBuilder.() -> Unit
) {
    navController.graph = remember(startDestination) { NavGraphBuilder().apply(builder).destinations }
    if (navController.backStack.isEmpty()) navController.navigate(startDestination)
    val entry = navController.backStack.last()
    BackHandler(navController.backStack.size > 1) { navController.popBackStack() }
    Box(modifier) {
        // Content switches at once here, with no crossfade as in the real NavHost, and an entry's
        // saved composable state is lost once another entry covers it.
        key(entry) { navController.graph.getValue(entry.route)(entry) }
    }
}
