// Stand-in for coil's ImageRequest: the image's address and its decoder.
package coil.request

import android.content.Context
import coil.decode.Decoder

class ImageRequest private constructor(val context: Context, val data: Any?, val decoderFactory: Decoder.Factory?) {
    class Builder(private val context: Context) {
        private var data: Any? = null
        private var decoderFactory: Decoder.Factory? = null

        fun data(data: Any?) = apply { this.data = data }
        fun decoderFactory(factory: Decoder.Factory) = apply { decoderFactory = factory }
        fun build() = ImageRequest(context, data, decoderFactory)
    }
}
