/*
 * Invoking it sets the view model's visible state to false.
 */
package com.sdk.matmsdk

class DismissErrorAction(private val viewModel: AuthTestViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.visible.value = false
    }
}
