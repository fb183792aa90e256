/*
 * Empty final checked subclass; no explicit serialVersionUID is declared.
 */
package com.sdk.matmsdk;

public final class MatmPrinterException extends MatmException{
}
