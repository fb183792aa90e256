// Stand-in for OtpView: an EditText that tells its listener once as many characters as its android:maxLength (4 without one) are typed.
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpView extends EditText {
    private OnOtpCompletionListener listener;

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (listener != null && text.length() == itemCount()) {
            listener.onOtpCompleted(text.toString());
        }
    }

    /**
     * The count comes from the maxLength filter here, whereas the library reads its item-count
     * attribute, which defaults to 4.
     */
    private int itemCount() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return 4;
    }
}
