// Stand-in for Material Components' Chip: a CheckBox that tells its ChipGroup when it is checked or unchecked.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class Chip extends CheckBox {

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && getParent() instanceof ChipGroup) {
            ((ChipGroup) getParent()).onChipChecked(this, checked);
        }
    }
}
