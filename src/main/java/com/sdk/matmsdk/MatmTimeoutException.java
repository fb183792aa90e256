/*
 * Empty final MatmException subclass with a computed serial version id.
 */
package com.sdk.matmsdk;

public final class MatmTimeoutException extends MatmException{
}
