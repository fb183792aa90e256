/*
 * Final checked MatmException subclass; only its serialVersionUID is declared.
 */
package com.sdk.matmsdk;

public final class MatmCancelException extends MatmException{
    private static final long serialVersionUID = 2975865503741011861L;
}
