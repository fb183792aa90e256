// Stand-in for Material Components' TextInputLayout: a vertical LinearLayout around its EditText that shows the hint on it, colours its box and shows helper text below it.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {

    private EditText editText;
    private CharSequence hint;
    private TextView helperView;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        hint = a.getText(0);
        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A second EditText is accepted and only the first gets the hint, while the real layout
        // throws IllegalArgumentException for it.
        if (editText == null && child instanceof EditText) {
            editText = (EditText) child;
            if (hint != null) {
                editText.setHint(hint);
            }
        }
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    public void setBoxBackgroundColor(int boxBackgroundColor) {
        if (editText != null) {
            // This replaces the EditText's whole background, underline included, where the real
            // call colours only a filled box.
            editText.setBackgroundColor(boxBackgroundColor);
        }
    }

    public void setHelperTextEnabled(boolean enabled) {
        if (enabled && helperView == null) {
            helperView = new TextView(getContext());
            super.addView(helperView, -1, generateDefaultLayoutParams());
        }
        if (helperView != null) {
            helperView.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    public void setHelperText(CharSequence helperText) {
        boolean enabled = helperText != null && helperText.length() > 0;
        setHelperTextEnabled(enabled);
        if (enabled) {
            helperView.setText(helperText);
        }
    }
}
