package com.fennotro.banking.aeps.pay2new.data;

/**
 * The RD service's own state, from the status attribute of its RDService XML.
 */
public class RDServiceInfo {
    /**
     * Empty, not null, when the root element has no status attribute.
     */
    public String status;
}
