package com.fennotro.data;

/**
 * Codes of a fund request's state; 0 is a request not yet handled.
 */
public class FundRequestStatus {
    /**
     * Boxed Integers; 0, the unhandled state, has no constant, so test for it directly.
     */
    public static final Integer APPROVED = 1;
    public static final Integer REJECTED = 2;
    public static final Integer PROCESSING = 3;
    public static final Integer FAILED = 4;
}
