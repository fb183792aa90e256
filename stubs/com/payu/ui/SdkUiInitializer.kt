// Stand-in for the PayU UI SDK's entry state: the payment that the checkout's screens are for.
package com.payu.ui

import com.payu.base.models.PayUPaymentParams

object SdkUiInitializer {
    var apiLayer: BaseApiLayer? = null
}

class BaseApiLayer(val payUPaymentParams: PayUPaymentParams?)
