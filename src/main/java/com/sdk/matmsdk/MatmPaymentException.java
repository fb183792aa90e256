/*
 * Final checked MatmException subclass; the body holds only serialVersionUID.
 */
package com.sdk.matmsdk;

public final class MatmPaymentException extends MatmException{
    private static final long serialVersionUID = 9004308459676928976L;
}
