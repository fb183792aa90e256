/*
 * Implements a keypad that edits whatever field was last given through setInputConnection. Enter
 * reaches the submit listener even when no field is connected. The digit and delete keys do
 * nothing until a connection is set. A key's digit is its index in DIGIT_KEYS.
 */
package com.fennotro.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import com.fennotro.R;

/**
 * On-screen numeric keypad for PIN, OTP and mobile-number fields: the digit keys type into the
 * field's InputConnection, the delete key removes the selection or the character before the
 * cursor, and the enter key tells the OnSubmitListener.
 */
public class InAppKeyboard extends LinearLayout implements View.OnClickListener {

    /**
     * The order is significant: the key at index i types the digit i.
     */
    private static final int[] DIGIT_KEYS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    /**
     * Either may be null; the host must set them, and can swap the connection to retarget another
     * field.
     */
    private InputConnection inputConnection;
    private OnSubmitListener submitListener;

    public InAppKeyboard(Context context) {
        this(context, null);
    }

    public InAppKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.keyboard_layout, this, true);
        for (int id : DIGIT_KEYS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.button_delete).setOnClickListener(this);
        findViewById(R.id.button_enter).setOnClickListener(this);
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_enter) {
            if (submitListener != null) {
                submitListener.onSubmitClick(true);
            }
        } else if (inputConnection != null) {
            if (view.getId() == R.id.button_delete) {
                // With no selection, one character before the cursor is deleted; at the start of
                // the field nothing changes. Otherwise committing "" replaces the selected text.
                CharSequence selectedText = inputConnection.getSelectedText(0);
                if (TextUtils.isEmpty(selectedText)) {
                    inputConnection.deleteSurroundingText(1, 0);
                } else {
                    inputConnection.commitText("", 1);
                }
            } else {
                for (int i = 0; i < DIGIT_KEYS.length; i++) {
                    // For example, button_7 sits at index 7 and commits "7". A cursor position of
                    // 1 puts the cursor just after the new digit.
                    if (DIGIT_KEYS[i] == view.getId()) {
                        inputConnection.commitText(String.valueOf(i), 1);
                    }
                }
            }
        }
    }
}
