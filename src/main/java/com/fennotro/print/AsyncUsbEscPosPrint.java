/*
 * Adds no behaviour to AsyncEscPosPrint. Both constructors pass the context and the optional
 * finish callback straight to the parent.
 */
package com.fennotro.print;

import android.content.Context;

public class AsyncUsbEscPosPrint extends AsyncEscPosPrint {


    public AsyncUsbEscPosPrint(Context context){
        super(context);
    }

    public AsyncUsbEscPosPrint(Context context, OnPrintFinished onPrintFinished){
        super(context, onPrintFinished);
    }

}
