/*
 * Plain holder pairing an int image resource ID with a service name; unlike the other data classes
 * here it is not Serializable, so it cannot be passed to Bundle.putSerializable.
 */
package com.fennotro.data;

public class MenuDataItem {

    private int ServiceImageID;
    private String ServiceName;

    public MenuDataItem(int serviceImageID, String serviceName) {
        this.ServiceImageID = serviceImageID;
        this.ServiceName = serviceName;
    }

    public int getServiceImageID() {
        return ServiceImageID;
    }

    public void setServiceImageID(int serviceImageID) {
        this.ServiceImageID = serviceImageID;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        this.ServiceName = serviceName;
    }

}
