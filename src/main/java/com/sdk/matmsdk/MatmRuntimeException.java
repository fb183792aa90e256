/*
 * Non-final MatmException subclass, so still checked; MatmSessionException extends it.
 */
package com.sdk.matmsdk;

public class MatmRuntimeException extends MatmException{
    private static final long serialVersionUID = 6856857831426865055L;
}
