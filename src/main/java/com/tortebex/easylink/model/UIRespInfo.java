/*
 * Holds the action type and the raw bytes a shown page reports back; both fields start null until
 * the setters fill them.
 */
package com.tortebex.easylink.model;

/**
 * What the user did on a shown page.
 */
public class UIRespInfo {
    /**
     * Kind of user action on the page; actionData carries the bytes that go with it.
     */
    public enum EUIActionType {
        UI_ACTION_MESSAGE, UI_ACTION_INPUT, UI_ACTION_MENU, UI_ACTION_PICC_LIGHT, UI_ACTION_SIGNATURE,
        UI_ACTION_COMMENT_STAR, UI_ACTION_RFU
    }

    private EUIActionType type;
    private byte[] actionData;

    public EUIActionType getType() {
        return type;
    }

    public void setType(EUIActionType type) {
        this.type = type;
    }

    public byte[] getActionData() {
        return actionData;
    }

    public void setActionData(byte[] actionData) {
        this.actionData = actionData;
    }
}
