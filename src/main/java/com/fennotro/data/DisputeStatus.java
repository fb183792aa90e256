package com.fennotro.data;

/**
 * Dispute states as the server names them; compare ignoring case.
 */
public class DisputeStatus {
    /**
     * Text, not codes: match the server's value with equalsIgnoreCase.
     */
    public static final String PENDING = "Pending";
    public static final String PROCESSING = "Processing";
    public static final String PROCESSED = "Processed";
}
