package com.tortebex.easylink.model;

/**
 * The answer to the terminal's application selection: status NO_APP selects none, otherwise
 * appIndex is the chosen entry of the offered list.
 */
public class AppSelectResponse {
    private final String status;
    private final int appIndex;

    /**
     * appIndex counts into the list given to onSelectApp and is ignored when the status is NO_APP.
     */
    public AppSelectResponse(String status, int appIndex) {
        this.status = status;
        this.appIndex = appIndex;
    }

    public String getStatus() {
        return status;
    }

    public int getAppIndex() {
        return appIndex;
    }
}
