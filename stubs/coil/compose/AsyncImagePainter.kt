// Stand-in for coil's image loader in Compose: fetches nothing and paints the placeholder, or nothing.
package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

class AsyncImagePainter internal constructor(private val placeholder: Painter?) : Painter() {
    override val intrinsicSize: Size get() = placeholder?.intrinsicSize ?: Size.Unspecified

    override fun DrawScope.onDraw() {
        placeholder?.run { draw(size) }
    }
}

@Composable
fun rememberAsyncImagePainter(model: Any?, placeholder: Painter? = null): AsyncImagePainter =
    remember(model, placeholder) { AsyncImagePainter(placeholder) }
