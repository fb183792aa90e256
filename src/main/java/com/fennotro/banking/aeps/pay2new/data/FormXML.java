package com.fennotro.banking.aeps.pay2new.data;

/**
 * Builds the PidOptions XML of a fingerprint capture request from the static option fields.
 */
public class FormXML {
    public static String fCount, fType, format, posh, timeout, wadh, env;

    public String formCaptureRequestXML() {
        return "<PidOptions ver=\"1.0\"><Opts fCount=\"" + fCount + "\" fType=\"" + fType + "\" iCount=\"0\" pCount=\"0\" format=\"" + format
                + "\" pidVer=\"2.0\" timeout=\"" + timeout + "\" posh=\"" + posh + "\" env=\"" + env + "\" wadh=\"" + wadh + "\" /></PidOptions>";
    }
}
