/*
 * Plain mutable bean of thirty-four string fields, each with its own setter and most with a
 * getter. Nothing is validated, trimmed or converted on the way in or out. Callers fill it one
 * field at a time, so a partly loaded profile mixes real values with blanks.
 */
package com.fennotro.data;

/**
 * The signed-in user's profile, held in Global.user; every field starts empty so that a profile not yet
 * loaded reads as blank rather than null.
 */
public class User {

    /**
     * id and type are text too, so compare them with equals rather than as numbers.
     */
    private String id = "";
    private String type = "";
    /**
     * The name parts are stored separately. An unset part reads as "" rather than null, so joining
     * them needs no null checks, only a skip of blank parts.
     */
    private String fname = "";
    private String lname = "";
    private String middle_name = "";
    private String address = "";
    private String dob = "";
    private String doj = "";
    /**
     * pincode and mobile are text, so leading zeros and the digits exactly as given are kept;
     * parse them before any numeric check.
     */
    private String pincode = "";
    private String city = "";
    private String dist = "";
    /**
     * state and state_name are separate fields, each with its own setter; nothing here keeps them
     * in step.
     */
    private String state = "";
    private String state_name = "";
    private String email = "";
    private String mobile = "";
    private String adhar_no = "";
    private String pan_no = "";
    private String taluka = "";
    private String business_name = "";
    private String gst_number = "";
    /**
     * The file fields hold whatever string the setter received; nothing in this class loads or
     * checks the file it names.
     */
    private String adhar_file = "";
    private String adhar_file_back = "";
    private String pan_file = "";
    private String photo_file = "";
    /**
     * Every status field is free text. An unset status reads as "", which will not match any
     * status code it is compared with.
     */
    private String kyc_status = "";
    private String ekyc_status = "";
    private String aadhaar_name = "";
    private String icici_qr = "";
    private String kyc_alert = "";
    private String fk_ekyc = "";
    private String p2f_ekyc_status = "";
    private String p2f_pan_status = "";
    /**
     * payout_bank_limit is kept as text, so a numeric use must parse it and handle "" for a
     * profile not yet loaded.
     */
    private String payout_bank_limit = "";
    private String rechpay_agentid = "";

    /**
     * Getters return the stored String itself; since Strings are immutable, a caller cannot change
     * the profile through it.
     */
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public String getAddress() {
        return address;
    }

    public String getDob() {
        return dob;
    }

    public String getDoj() {
        return doj;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCity() {
        return city;
    }

    public String getDist() {
        return dist;
    }

    public String getState() {
        return state;
    }

    public String getState_name() {
        return state_name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAdhar_no() {
        return adhar_no;
    }

    public String getPan_no() {
        return pan_no;
    }

    public String getTaluka() {
        return taluka;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getGst_number() {
        return gst_number;
    }

    public String getAdhar_file() {
        return adhar_file;
    }

    public String getAdhar_file_back() {
        return adhar_file_back;
    }

    public String getPan_file() {
        return pan_file;
    }

    public String getPhoto_file() {
        return photo_file;
    }

    public String getKyc_status() {
        return kyc_status;
    }

    public String getEkyc_status() {
        return ekyc_status;
    }

    public String getP2f_ekyc_status() {
        return p2f_ekyc_status;
    }

    public String getP2f_pan_status() {
        return p2f_pan_status;
    }

    public String getPayout_bank_limit() {
        return payout_bank_limit;
    }

    public String getRechpay_agentid() {
        return rechpay_agentid;
    }

    /**
     * Setters store the value as given, with no null check. Passing null replaces the empty
     * default, and the matching getter then returns null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setMiddle_name(String middle_name) {
        this.middle_name = middle_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAdhar_no(String adhar_no) {
        this.adhar_no = adhar_no;
    }

    public void setPan_no(String pan_no) {
        this.pan_no = pan_no;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public void setGst_number(String gst_number) {
        this.gst_number = gst_number;
    }

    public void setAdhar_file(String adhar_file) {
        this.adhar_file = adhar_file;
    }

    public void setAdhar_file_back(String adhar_file_back) {
        this.adhar_file_back = adhar_file_back;
    }

    public void setPan_file(String pan_file) {
        this.pan_file = pan_file;
    }

    public void setPhoto_file(String photo_file) {
        this.photo_file = photo_file;
    }

    public void setKyc_status(String kyc_status) {
        this.kyc_status = kyc_status;
    }

    public void setEkyc_status(String ekyc_status) {
        this.ekyc_status = ekyc_status;
    }

    public void setAadhaar_name(String aadhaar_name) {
        this.aadhaar_name = aadhaar_name;
    }

    public void setIcici_qr(String icici_qr) {
        this.icici_qr = icici_qr;
    }

    public void setKyc_alert(String kyc_alert) {
        this.kyc_alert = kyc_alert;
    }

    public void setFk_ekyc(String fk_ekyc) {
        this.fk_ekyc = fk_ekyc;
    }

    public void setP2f_ekyc_status(String p2f_ekyc_status) {
        this.p2f_ekyc_status = p2f_ekyc_status;
    }

    public void setP2f_pan_status(String p2f_pan_status) {
        this.p2f_pan_status = p2f_pan_status;
    }

    public void setPayout_bank_limit(String payout_bank_limit) {
        this.payout_bank_limit = payout_bank_limit;
    }

    public void setRechpay_agentid(String rechpay_agentid) {
        this.rechpay_agentid = rechpay_agentid;
    }
}
