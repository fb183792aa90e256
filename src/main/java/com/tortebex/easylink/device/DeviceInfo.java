package com.tortebex.easylink.device;

/**
 * A terminal to connect to. The identifier is the Bluetooth MAC address, the USB device id, or for
 * TCP "ip:port".
 */
public class DeviceInfo {
    public enum CommType {
        USB, TCP, BLUETOOTH, IPC
    }

    private final CommType commType;
    private String deviceName;
    private String identifier;
    /**
     * vendorId and productId stay 0 unless set.
     */
    private int vendorId;
    private int productId;

    public DeviceInfo(CommType commType) {
        this.commType = commType;
    }

    public DeviceInfo(CommType commType, String deviceName, String identifier) {
        this.commType = commType;
        this.deviceName = deviceName;
        this.identifier = identifier;
    }

    public CommType getCommType() {
        return commType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /** The host part of a TCP identifier. */
    public String getIp() {
        // The last colon splits host from port, e.g. "host:8080" gives "host"; without a colon the
        // whole identifier comes back. A null identifier throws.
        int colon = identifier.lastIndexOf(':');
        return colon < 0 ? identifier : identifier.substring(0, colon);
    }

    /** The port of a TCP identifier, 0 when it names none. */
    public int getPort() {
        int colon = identifier.lastIndexOf(':');
        // Integer.parseInt throws NumberFormatException when the text after the last colon is no
        // number, e.g. "host:" or "host:abc".
        return colon < 0 ? 0 : Integer.parseInt(identifier.substring(colon + 1));
    }
}
