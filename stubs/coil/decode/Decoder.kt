// Stand-in for coil's decoders: an SVG decoder factory that image requests name.
package coil.decode

interface Decoder {
    interface Factory
}

class SvgDecoder : Decoder {
    class Factory : Decoder.Factory
}
