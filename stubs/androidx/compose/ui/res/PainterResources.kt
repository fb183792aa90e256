// Stand-in for Android Compose's painterResource(id): decodes the drawable's image file, or paints a plain grey shape.
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.platform.LocalContext
import org.jetbrains.skia.Image

@Composable
fun painterResource(id: Int): Painter {
    val resources = LocalContext.current.resources
    return remember(id) {
        // A vector XML or any unreadable resource gives a grey fill, where Android's version draws
        // vectors.
        runCatching { BitmapPainter(Image.makeFromEncoded(resources.openRawResource(id).use { it.readBytes() }).toComposeImageBitmap()) }
            .getOrElse { ColorPainter(Color.Gray) }
    }
}
