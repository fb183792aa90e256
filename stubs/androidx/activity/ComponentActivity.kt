// Stand-in for androidx.activity.ComponentActivity: keeps view models, result callbacks, back callbacks and the Compose host.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ComposeHost
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner {
    private val registry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = registry
    override val viewModelStore = ViewModelStore()
    /**
     * Always empty in this stub, unlike androidx, whose extras carry the application, the
     * saved-state and view model owners, and the intent's extras as default arguments.
     */
    val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    /** Callbacks of launched results, by request code. */
    internal val resultCallbacks = HashMap<Int, (Int, Intent?) -> Unit>()
    /** Back callbacks, last registered first. */
    internal val backCallbacks = ArrayList<BackCallback>()
    internal var composeHost: ComposeHost? = null

    internal class BackCallback(var enabled: Boolean, var onBack: () -> Unit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        composeHost?.close()
        if (!isChangingConfigurations) viewModelStore.clear()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = resultCallbacks.remove(requestCode)
        if (callback != null) callback(resultCode, data) else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        resultCallbacks.remove(requestCode)?.invoke(RESULT_OK, Intent().putExtra(PERMISSIONS, permissions).putExtra(GRANTS, grantResults))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val callback = backCallbacks.lastOrNull { it.enabled }
        if (callback != null) callback.onBack() else super.onBackPressed()
    }

    internal companion object {
        const val PERMISSIONS = "androidx.activity.result.permissions"
        const val GRANTS = "androidx.activity.result.grants"
    }
}
