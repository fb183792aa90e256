/*
 * Final checked subclass of MatmException with no extra state.
 */
package com.sdk.matmsdk;

public final class MatmAuthException extends MatmException{
    private static final long serialVersionUID = 7038736269712690302L;
}
