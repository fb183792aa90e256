// Stand-in for MaterialDialog: the dialog as its button listeners see it.
package dev.shreyaspatil.MaterialDialog.interfaces;

public interface DialogInterface {
    void dismiss();
}
