// Stand-in for the PayU UI SDK's payment options state: whether the applied-offer banner shows.
package com.payu.ui.viewmodel

import androidx.lifecycle.MutableLiveData

class PaymentOptionViewModel {
    val showOfferBanner = MutableLiveData<Boolean>()
}
