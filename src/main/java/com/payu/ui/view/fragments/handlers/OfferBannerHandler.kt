/*
 * Shows or hides the applied-offer banner of a payment screen. bindViews finds the banner views
 * and sends the remove and details clicks to the OfferCallbacks given at construction. Removing an
 * offer also clears the user's selected offer in InternalConfig. observeOffers follows the view
 * model's showOfferBanner flag, and while it is true it fills the banner from
 * InternalConfig.selectedOfferInfo, which is global state read again on every update.
 */
package com.payu.ui.view.fragments.handlers

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.payu.base.models.InternalConfig
import com.payu.ui.R
import com.payu.ui.viewmodel.PaymentOptionViewModel

class OfferBannerHandler(private val callbacks: OfferCallbacks) {
    interface OfferCallbacks {
        fun onOfferRemoved()
        fun onOfferDetailsClicked()
    }

    private var offerLayout: ConstraintLayout? = null
    private var offerTitle: TextView? = null
    private var offerDiscount: TextView? = null
    private var offerDetails: TextView? = null
    private var removeOfferButton: TextView? = null

    fun bindViews(view: View) {
        offerLayout = view.findViewById(R.id.removeOfferToolbar)
        offerTitle = view.findViewById(R.id.tvOfferTitle)
        offerDetails = view.findViewById(R.id.tvOfferDetails)
        offerDiscount = view.findViewById(R.id.tvOfferDisc)
        removeOfferButton = view.findViewById(R.id.tvRemoveOfferButton)

        removeOfferButton?.setOnClickListener { onRemoveOfferClick(it) }
        offerDetails?.setOnClickListener { onOfferDetailsClick(it) }
    }

    private fun onRemoveOfferClick(view: View) {
        InternalConfig.userSelectedOfferInfo = null
        callbacks.onOfferRemoved()
    }

    private fun onOfferDetailsClick(view: View) {
        callbacks.onOfferDetailsClicked()
    }

    fun observeOffers(context: Context, paymentOptionViewModel: PaymentOptionViewModel) {
        paymentOptionViewModel.showOfferBanner.observe(context as LifecycleOwner) {
            updateOfferVisibility(context, it)
        }
    }

    private fun updateOfferVisibility(context: Context, visible: Boolean) {
        if (visible) {
            offerLayout?.visibility = View.VISIBLE
            // Counts distinct offer keys, so several map entries that share one key count as a
            // single offer; a missing map gives an empty set.
            val uniqueOfferKeys = mutableSetOf(
                *InternalConfig.selectedOfferInfo?.offerMap?.values?.mapNotNull {
                    it.offerKey
                }?.toTypedArray() ?: arrayOf()
            )

            // With 3 distinct keys, the title is the applied-offer text with "3" and the discount
            // line hides. With 1 key, the banner shows the first map entry's title and
            // description. With 0 keys, the banner hides again.
            when (val offerSize = uniqueOfferKeys.size) {
                in 2..Int.MAX_VALUE -> {
                    offerTitle?.text = context.getString(
                        R.string.payu_offer_applied_text,
                        offerSize.toString()
                    )
                    offerDiscount?.visibility = View.GONE
                }

                1 -> {
                    val key = InternalConfig.selectedOfferInfo?.offerMap?.keys?.first()
                    offerTitle?.text = InternalConfig.selectedOfferInfo?.offerMap?.get(key)?.title
                    offerDiscount?.visibility = View.VISIBLE
                    offerDiscount?.text = InternalConfig.selectedOfferInfo?.offerMap?.get(key)?.description
                }

                else -> offerLayout?.visibility = View.GONE
            }
            // The details link follows the SKU flag separately from the count, even when the
            // banner was just hidden.
            if (InternalConfig.selectedOfferInfo?.isSkuOffer == true) {
                offerDetails?.visibility = View.VISIBLE
            } else {
                offerDetails?.visibility = View.GONE
            }
        } else {
            offerLayout?.visibility = View.GONE
        }
    }
}
