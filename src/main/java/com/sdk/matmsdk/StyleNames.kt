package com.sdk.matmsdk

/** Names the configuration classes use for the text, shape and image styles. */
typealias TextElement = Text
/**
 * These are aliases only: a change to Text or Shape changes every name here.
 */
typealias ButtonText = Text
typealias TransactionTypeText = Text
typealias TransactionIDText = Text
typealias RoundedCornerShapeConfig = Shape
typealias ButtonShape = Shape
typealias ImageConfig = Image
