package com.fennotro.banking.aeps.pay2new.data;

/**
 * The fingerprint device as the RD service describes it in its DeviceInfo XML; a field is null
 * where the XML lacks it.
 */
public class DeviceInfo {

    String dpId, rdsId, rdsVer, dc, mi, mc, pidDataType;

    public String getDpId() {
        return dpId;
    }

    public String getRdsId() {
        return rdsId;
    }

    public String getRdsVer() {
        return rdsVer;
    }

    public String getDc() {
        return dc;
    }

    public String getMi() {
        return mi;
    }

    public String getMc() {
        return mc;
    }

    public String getPidDataType() {
        return pidDataType;
    }
}
