package com.tortebex.easylink.model;

/**
 * The TLVs (as hex) the client sets on the terminal during a transaction.
 */
public class ProcessParamResponse {
    /**
     * Hex text; it stays null until setConfigTlv is called.
     */
    private String configTlv;

    public String getConfigTlv() {
        return configTlv;
    }

    public void setConfigTlv(String configTlv) {
        this.configTlv = configTlv;
    }
}
