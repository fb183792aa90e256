package com.fennotro.banking.aeps.pay2new.data;

/**
 * Intent actions and extra names of the UIDAI fingerprint RD service, and the request codes of the
 * screens that call it.
 */
public class Constants {
    public static final String CUSTOM_ACTION_INFO_FINGERPRINT = "in.gov.uidai.rdservice.fp.INFO";
    public static final String CUSTOM_ACTION_CAPTURE_FINGERPRINT = "in.gov.uidai.rdservice.fp.CAPTURE";

    public static final String PID_OPTIONS = "PID_OPTIONS";
    public static final String PID_DATA = "PID_DATA";
    public static final String DeviceINFO_KEY = "DEVICE_INFO";
    public static final String RD_SERVICE_INFO = "RD_SERVICE_INFO";

    public static final int INFO_REQUEST = 1001;
    public static final int CAPTURE_REQUEST = 1002;
    public static final int SCAN_QR = 1003;
}
