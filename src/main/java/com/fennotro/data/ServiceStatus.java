/*
 * A serializable record of one service and whether it is active, with static helpers that search a
 * list of these records. Each helper walks the list in order and stops at the first match, so
 * duplicate names or IDs resolve to the earliest entry. When nothing matches, each helper returns
 * a fixed default instead of throwing. The fields are package-private so the static helpers can
 * read them directly.
 */
package com.fennotro.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceStatus implements Serializable {

    /**
     * These fields have no access modifier, so other classes in com.fennotro.data can read and
     * write them without the setters.
     */
    String service_name, service_id, image, type, access_code, charges, kyc_check, link;
    Boolean status, is_default;

    /**
     * Only this constructor sets link. The other two leave it null.
     */
    public ServiceStatus(String service_name, Boolean status, String service_id, String image, String type, String kyc_check, String link) {
        this.service_name = service_name;
        this.status = status;
        this.service_id = service_id;
        this.image = image;
        this.type = type;
        this.is_default = true;
        this.access_code = "";
        this.charges = "0.00";
        this.kyc_check = kyc_check;
        this.link = link;
    }

    public ServiceStatus(String service_name, Boolean status) {
        this.service_name = service_name;
        this.status = status;
        // Empty strings keep service_id, image and type non-null, so the ID lookups below can call
        // equals on records built with this constructor.
        this.service_id = "";
        this.image = "";
        this.type = "";
        this.is_default = true;
        this.access_code = "";
        this.charges = "0.00";
        this.kyc_check = "0";
    }

    /**
     * Used when the server supplies a default flag, an access code and charges. kyc_check is
     * forced to "0" and link stays null.
     */
    public ServiceStatus(String service_name, Boolean status, String service_id, String image, String type, Boolean is_default, String access_code, String charges) {
        this.service_name = service_name;
        this.status = status;
        this.service_id = service_id;
        this.image = image;
        this.type = type;
        this.is_default = is_default;
        this.access_code = access_code;
        this.charges = charges;
        this.kyc_check = "0";
    }

    /**
     * Matches on service_name by exact, case-sensitive equality. If no service matches, the result
     * is false. If the matched record's status is null, the result is null.
     */
    public static Boolean getServiceStatus(String ServiceName, ArrayList<ServiceStatus> list) {
        Boolean is_active = false;
        for (ServiceStatus service : list) {
            if (service.service_name.equals(ServiceName)) {
                is_active = service.status;
                break;
            }
        }
        return is_active;
    }

    /**
     * The Integer ID is turned into text before the comparison: an ID of 16 matches a stored
     * service_id of "16", but it does not match "016" or " 16".
     */
    public static Boolean getServiceStatus(Integer serviceID, ArrayList<ServiceStatus> list) {
        Boolean is_active = false;
        for (ServiceStatus service : list) {
            if (service.service_id.equals(serviceID.toString())) {
                is_active = service.status;
                break;
            }
        }
        return is_active;
    }

    /**
     * Returns the access code of the first service whose service_id equals the given text. If no
     * service matches, it returns "".
     */
    public static String getAccessCode(String serviceID, ArrayList<ServiceStatus> list) {
        String ACCESS_CODE = "";
        for (ServiceStatus service : list) {
            if (service.service_id.equals(serviceID)) {
                ACCESS_CODE = service.access_code;
                break;
            }
        }
        return ACCESS_CODE;
    }

    /**
     * Returns the record itself, or null when no service_id matches, so callers must null-check
     * before use.
     */
    public static ServiceStatus getService(Integer serviceID, ArrayList<ServiceStatus> list) {
        ServiceStatus SRVC = null;
        for (ServiceStatus service : list) {
            if (service.service_id.equals(serviceID.toString())) {
                SRVC = service;
                break;
            }
        }
        return SRVC;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getIs_default() {
        return is_default;
    }

    public void setIs_default(Boolean is_default) {
        this.is_default = is_default;
    }

    public String getAccess_code() {
        return access_code;
    }

    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getKyc_check() {
        return kyc_check;
    }

    public void setKyc_check(String kyc_check) {
        this.kyc_check = kyc_check;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
