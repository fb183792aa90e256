package com.sdk.matmsdk

/** Invokes the wrapped callback. */
class CallbackAction(private val callback: () -> Unit) : () -> Unit {
    /**
     * Wraps a lambda so it can be passed where a function-typed object is expected.
     */
    override fun invoke() = callback()
}
