/*
 * Final checked subclass of MatmException, adding nothing beyond serialVersionUID.
 */
package com.sdk.matmsdk;

public final class MatmCardException extends MatmException{
    private static final long serialVersionUID = 775254919822242857L;
}
