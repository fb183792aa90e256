/*
 * Adds no behaviour to AsyncEscPosPrint. Both constructors pass the context and the optional
 * finish callback straight to the parent.
 */
package com.fennotro.print;

import android.content.Context;

public class AsyncTcpEscPosPrint extends AsyncEscPosPrint {


    public AsyncTcpEscPosPrint(Context context){
        super(context);
    }

    public AsyncTcpEscPosPrint(Context context, OnPrintFinished onPrintFinished){
        super(context, onPrintFinished);
    }

}
