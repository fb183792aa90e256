// Stand-in for Play services base: status codes carried by ApiException.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int CANCELED = 16;
}
