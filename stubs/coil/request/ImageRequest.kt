// Stand-in for coil's ImageRequest (the loader fetches nothing, so it keeps nothing).
package coil.request

import android.content.Context
import coil.decode.Decoder

class ImageRequest private constructor() {
    @Suppress("UNUSED_PARAMETER")
    class Builder(context: Context) {
        fun data(data: Any?) = this
        fun decoderFactory(factory: Decoder.Factory) = this
        fun build() = ImageRequest()
    }
}
