// Stand-in for the PayU UI SDK's phone number watcher: hands each edit's number, without separators, to the listener.
package com.payu.ui.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.payu.ui.view.fragments.InputListener

class PhoneNumberWatcher(
    private val editText: EditText,
    private val maxLength: Int,
    private val separator: Char,
    private val listener: InputListener
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        listener.onInputChanged(s.toString().filter { it != separator }, maxLength)
    }
}
