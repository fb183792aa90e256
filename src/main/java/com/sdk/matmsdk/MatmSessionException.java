/*
 * Extends MatmRuntimeException, so a catch on either parent also catches it.
 */
package com.sdk.matmsdk;

public final class MatmSessionException extends MatmRuntimeException{
    private static final long serialVersionUID = -2405024364586250998L;
}
