// Stand-in for MaterialDialog's bottom sheet: the AbstractDialog stand-in shown at the bottom of the screen.
package dev.shreyaspatil.MaterialDialog;

import android.app.Activity;
import android.view.Gravity;

public class BottomSheetMaterialDialog extends AbstractDialog {
    private BottomSheetMaterialDialog(Builder builder) {
        super(builder.activity, builder.title, builder.message, builder.cancelable);
        addButton(builder.negativeText, builder.negativeIcon, builder.negativeListener, BUTTON_NEGATIVE);
        addButton(builder.positiveText, builder.positiveIcon, builder.positiveListener, BUTTON_POSITIVE);
        // This stub only sets bottom gravity on a plain Dialog; the library builds a Material
        // BottomSheetDialog that slides up and can be dragged away.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private boolean cancelable = true;
        private String positiveText;
        private int positiveIcon;
        private OnClickListener positiveListener;
        private String negativeText;
        private int negativeIcon;
        private OnClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, int icon, OnClickListener listener) {
            positiveText = text;
            positiveIcon = icon;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, int icon, OnClickListener listener) {
            negativeText = text;
            negativeIcon = icon;
            negativeListener = listener;
            return this;
        }

        public BottomSheetMaterialDialog build() {
            return new BottomSheetMaterialDialog(this);
        }
    }
}
