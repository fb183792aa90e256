// Stand-in for the PayU UI SDK's card form state: the mobile number field's label and progress.
package com.payu.ui.viewmodel

import androidx.lifecycle.MutableLiveData

open class CardBaseViewModel {
    val showMobileNumberProgress = MutableLiveData<Boolean>()
    val mobileNumberLabel = MutableLiveData<String>()

    fun onMobileNumberFocusChanged(hasFocus: Boolean, number: String) {
        mobileNumberLabel.value = if (hasFocus || number.isNotEmpty()) "Mobile Number" else "Enter Mobile Number"
    }
}
