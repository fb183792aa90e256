// Stand-in for androidx.navigation's controller: a back stack of routes of the graph that NavHost sets.
package androidx.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf

class NavBackStackEntry internal constructor(val route: String)

class NavGraphBuilder {
    internal val destinations = LinkedHashMap<String, @Composable (NavBackStackEntry) -> Unit>()

    fun addDestination(route: String, content: @Composable (NavBackStackEntry) -> Unit) {
        destinations[route] = content
    }
}

open class NavController {
    internal var graph: Map<String, @Composable (NavBackStackEntry) -> Unit> = emptyMap()
    internal val backStack = mutableStateListOf<NavBackStackEntry>()

    fun navigate(route: String) {
        // Only an exact route string matches here; the real controller also matches route patterns
        // with arguments such as item/{id}.
        require(route in graph) { "Navigation destination that matches route $route cannot be found in the navigation graph" }
        backStack.add(NavBackStackEntry(route))
    }

    fun popBackStack(): Boolean {
        if (backStack.size <= 1) return false
        backStack.removeAt(backStack.lastIndex)
        return true
    }
}

class NavHostController : NavController()
