/*
 * Callback contract whose one method receives a boxed Boolean state, which may be null.
 */
package com.fennotro.views;

public interface OnSubmitListener {
    void onSubmitClick(Boolean state);
}
