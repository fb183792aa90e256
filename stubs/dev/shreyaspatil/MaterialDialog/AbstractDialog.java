// Stand-in for MaterialDialog: a framework dialog showing a picture, title, message and two buttons that call their listeners.
package dev.shreyaspatil.MaterialDialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

public abstract class AbstractDialog implements DialogInterface {
    static final int BUTTON_POSITIVE = 1;
    static final int BUTTON_NEGATIVE = -1;

    protected final Dialog mDialog;
    private final ImageView animationView;
    private final LinearLayout buttons;

    protected AbstractDialog(Activity activity, String title, String message, boolean cancelable) {
        mDialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        animationView = new ImageView(activity);
        layout.addView(animationView);
        for (String text : new String[]{title, message}) {
            if (text != null) {
                TextView view = new TextView(activity);
                view.setText(text);
                layout.addView(view);
            }
        }
        buttons = new LinearLayout(activity);
        layout.addView(buttons);
        mDialog.setContentView(layout);
        mDialog.setCancelable(cancelable);
    }

    void addButton(String text, int icon, OnClickListener listener, int which) {
        if (text == null) {
            return;
        }
        Button button = new Button(mDialog.getContext());
        button.setText(text);
        button.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            }
        });
        buttons.addView(button);
    }

    /**
     * This stub returns a plain ImageView, unlike the library, whose animation view is a
     * LottieAnimationView.
     */
    public ImageView getAnimationView() {
        return animationView;
    }

    public void show() {
        mDialog.show();
    }

    @Override
    public void dismiss() {
        mDialog.dismiss();
    }

    public interface OnClickListener {
        void onClick(DialogInterface dialogInterface, int which);
    }
}
