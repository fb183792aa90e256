/*
 * Final checked subclass of MatmException declaring only serialVersionUID.
 */
package com.sdk.matmsdk;

public final class MatmVerifyException extends MatmException{
    private static final long serialVersionUID = 8044094932145456087L;
}
