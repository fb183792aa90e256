// Stand-in for koin-android's getKoinScope: Android components resolve from the started Koin's root scope.
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import org.koin.core.context.GlobalContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * Always the root scope here; koin-android gives a scope component its own scope.
 */
@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.getKoinScope(): Scope = GlobalContext.get().scopeRegistry.rootScope
