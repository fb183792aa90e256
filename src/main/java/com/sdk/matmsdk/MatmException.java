/*
 * Checked base exception; every Matm exception class shown here extends it, directly or
 * indirectly.
 */
package com.sdk.matmsdk;

public class MatmException extends Exception {
    private static final long serialVersionUID = 1136193940236894072L;
}
