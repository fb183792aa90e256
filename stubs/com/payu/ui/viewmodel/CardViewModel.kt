// Stand-in for the PayU UI SDK's card view model: the number is looked up once it has ten digits.
package com.payu.ui.viewmodel

class CardViewModel : CardBaseViewModel() {
    var mobileNumber = ""

    fun onMobileNumberChanged(number: String) {
        showMobileNumberProgress.value = number.length == 10
    }
}
