// Stand-in for PayU CheckoutPro's offer state: the offers applied to the payment and the one the user chose.
package com.payu.base.models

object InternalConfig {
    var selectedOfferInfo: SelectedOfferInfo? = null
    var userSelectedOfferInfo: SelectedOfferInfo? = null
}

class SelectedOfferInfo(val offerMap: Map<String, OfferInfo>?, val isSkuOffer: Boolean)

class OfferInfo(val offerKey: String?, val title: String?, val description: String?)
