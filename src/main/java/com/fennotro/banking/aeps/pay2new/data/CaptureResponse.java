package com.fennotro.banking.aeps.pay2new.data;

/**
 * A fingerprint capture as the RD service returns it in its PidData XML: the Resp attributes, the
 * device fields, the session key, hmac and the encrypted PID block. Attributes missing from Resp
 * read as "".
 */
public class CaptureResponse {

    String errCode, errInfo, fCount, fType, iCount, iType, pCount, pType, nmPoints, qScore, dpId, rdsId, rdsVer, dc, mi, mc, srno, ci, sessionKey, hmac, piddata, pidDatatype;

    public String getErrCode() {
        return errCode;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public String getfCount() {
        return fCount;
    }

    public String getfType() {
        return fType;
    }

    public String getiCount() {
        return iCount;
    }

    public String getiType() {
        return iType;
    }

    public String getpCount() {
        return pCount;
    }

    public String getpType() {
        return pType;
    }

    public String getNmPoints() {
        return nmPoints;
    }

    public String getqScore() {
        return qScore;
    }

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

    public String getSrno() {
        return srno;
    }

    public String getCi() {
        return ci;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getHmac() {
        return hmac;
    }

    public String getPiddata() {
        return piddata;
    }

    public String getPidDatatype() {
        return pidDatatype;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setRdsId(String rdsId) {
        this.rdsId = rdsId;
    }

    public void setRdsVer(String rdsVer) {
        this.rdsVer = rdsVer;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setPidDatatype(String pidDatatype) {
        this.pidDatatype = pidDatatype;
    }

    public void setiCount(String iCount) {
        this.iCount = iCount;
    }

    public void setpCount(String pCount) {
        this.pCount = pCount;
    }
}
