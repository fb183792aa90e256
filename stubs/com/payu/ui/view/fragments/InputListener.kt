// Stand-in for the PayU UI SDK's input callback.
package com.payu.ui.view.fragments

interface InputListener {
    fun onInputChanged(input: String, maxLength: Int)
}
