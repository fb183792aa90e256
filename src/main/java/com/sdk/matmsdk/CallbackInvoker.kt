/*
 * Wraps a no-argument lambda as a callable object that simply runs it.
 */
package com.sdk.matmsdk

class CallbackInvoker(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
