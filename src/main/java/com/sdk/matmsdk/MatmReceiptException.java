/*
 * Final checked MatmException subclass that declares only a serialVersionUID.
 */
package com.sdk.matmsdk;

public final class MatmReceiptException extends MatmException{
    private static final long serialVersionUID = -3693748800173552918L;


}
