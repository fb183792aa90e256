// Stand-in for the Compose renderer of a phone: composes an activity's content headless on the main looper (animations
// off), redraws when state changes, and lets its texts be read and tapped.
package androidx.activity.compose

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.Density
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers

@OptIn(ExperimentalComposeUiApi::class)
class ComposeHost(context: Context, content: @Composable () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val scheduled = AtomicBoolean(false)
    private var closed = false
    /** Animations are off, as on a device whose animator duration scale is 0: each one ends on its first frame. */
    private val animationsOff = object : MotionDurationScale {
        override val scaleFactor = 0f
    }
    private val scene = ImageComposeScene(720, 2400, Density(2f), Dispatchers.Main + animationsOff) {
        CompositionLocalProvider(LocalContext provides context, content = content)
    }
    private val writes = Snapshot.registerGlobalWriteObserver { schedule(0) }

    init {
        draw()
    }

    private fun schedule(delayMillis: Long) {
        if (scheduled.compareAndSet(false, true)) handler.postDelayed(::frame, delayMillis)
    }

    /**
     * Applies pending state; the recomposer, woken on the main looper, then asks for the frame that is drawn next.
     * Animations ask for the next frame 16 ms on.
     */
    private fun frame() {
        scheduled.set(false)
        if (closed) return
        Snapshot.sendApplyNotifications()
        handler.post {
            if (!closed) {
                draw()
                if (scene.hasInvalidations()) schedule(16)
            }
        }
    }

    /** Recomposes, lays out and draws. */
    private fun draw() {
        scene.render(SystemClock.uptimeMillis() * 1_000_000)
    }

    fun close() {
        closed = true
        writes.dispose()
        scene.close()
    }

    private fun nodes(): List<SemanticsNode> {
        Snapshot.sendApplyNotifications()
        draw()
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach(::walk)
        }
        scene.semanticsOwners.forEach { walk(it.unmergedRootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** The texts shown, in composition order. */
    fun texts(): List<String> = nodes().flatMap { it.texts() }

    /** Taps the middle of the topmost (last drawn) node that holds [text], as a finger would; false when there is none. */
    fun click(text: String): Boolean {
        val at = nodes().lastOrNull { text in it.texts() }?.boundsInWindow?.center ?: return false
        scene.sendPointerEvent(PointerEventType.Move, at)
        scene.sendPointerEvent(PointerEventType.Press, at)
        handler.post {
            scene.sendPointerEvent(PointerEventType.Release, at)
            schedule(0)
        }
        return true
    }

    companion object {
        /** The host of an activity's setContent, or null. */
        @JvmStatic
        fun of(activity: Activity): ComposeHost? = (activity as? ComponentActivity)?.composeHost
    }
}
