/*
 * Final checked subclass of MatmException carrying no fields of its own.
 */
package com.sdk.matmsdk;

public final class MatmNetworkException extends MatmException{
    private static final long serialVersionUID = 8612451431999960519L;
}
