/*
 * Connects the mobile-number field of a card payment screen to a CardBaseViewModel, and bindViews
 * must run before anything else. bindViews finds the views and prefills the field with the phone
 * from the API layer's payment params. It also attaches a PhoneNumberWatcher that reports edits
 * back through onInputChanged, then focuses the field and shows the keyboard. Edits and focus
 * changes go to the view model, and observeViewModel writes the view model's progress flag and
 * label text back onto the bound views.
 */
package com.payu.ui.view.fragments.handlers

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.payu.ui.R
import com.payu.ui.SdkUiInitializer
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.view.PhoneNumberWatcher
import com.payu.ui.view.fragments.InputListener
import com.payu.ui.viewmodel.CardBaseViewModel
import com.payu.ui.viewmodel.CardViewModel

class MobileNumberHandler(
    private val viewModel: CardBaseViewModel,
) : InputListener,
    View.OnFocusChangeListener {
    private var label: TextView? = null
    private var progressBar: ProgressBar? = null
    private var mobileNumberInput: EditText? = null
    private var textWatcher: PhoneNumberWatcher? = null

    fun bindViews(view: View) {
        label = view.findViewById(R.id.tvMobileNumberLabel)
        progressBar = view.findViewById(R.id.pbMobileNumber)
        mobileNumberInput = view.findViewById(R.id.etMobileNumber)
        val errorText = view.findViewById<TextView>(R.id.tvMobileNumberError)

        mobileNumberInput?.setText(SdkUiInitializer.apiLayer?.payUPaymentParams?.phone)

        textWatcher = PhoneNumberWatcher(mobileNumberInput!!, 6, '\u0000', this)
        mobileNumberInput?.addTextChangedListener(textWatcher)
        mobileNumberInput?.requestFocus()

        // Tells the view model that the field starts focused, passing the prefilled number before
        // the user edits anything.
        mobileNumberInput?.text?.toString()?.let { (viewModel as CardViewModel).onMobileNumberFocusChanged(true, it) }
        mobileNumberInput?.let { ViewUtils.showSoftKeyboard(it) }
    }

    override fun onInputChanged(
        input: String,
        maxLength: Int,
    ) {
        (viewModel as? CardViewModel)?.apply {
            // Stores the number before notifying, so the change handler sees the new value; view
            // models that are not a CardViewModel ignore edits.
            mobileNumber = input
            onMobileNumberChanged(input)
        }
    }

    override fun onFocusChange(
        view: android.view.View,
        hasFocus: kotlin.Boolean,
    ) {
        viewModel.onMobileNumberFocusChanged(hasFocus, mobileNumberInput?.text.toString())
    }

    fun observeViewModel(context: Context) {
        // The context has to be a LifecycleOwner, such as the host activity, so that both
        // observers stop with it.
        val lifecycleOwner = context as LifecycleOwner
        viewModel.showMobileNumberProgress.observe(lifecycleOwner) {
            setProgressVisible(it)
        }
        viewModel.mobileNumberLabel.observe(lifecycleOwner) {
            setLabelText(it)
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        progressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setLabelText(text: String?) {
        label?.text = text
    }
}
