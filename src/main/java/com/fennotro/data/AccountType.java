package com.fennotro.data;

/**
 * Codes of a bank account's type, as the server sends them in "ac_type".
 */
public class AccountType {
    /**
     * Boxed Integer: compare with equals against the parsed value.
     */
    public static final Integer SAVING = 1;
    public static final Integer CURRENT = 2;
}
