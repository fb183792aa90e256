// Stand-in for the PayU UI SDK's view helpers.
package com.payu.ui.model.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object ViewUtils {
    fun showSoftKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
