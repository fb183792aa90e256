/*
 * Final checked MatmException subclass, also with serialVersionUID 1, no fields.
 */
package com.sdk.matmsdk;

public final class MatmGeneralException extends MatmException{
    private static final long serialVersionUID = 1L;
}
