package com.tortebex.easylink.model;

/**
 * One widget of a terminal page and the text it shows.
 */
public class ShowPageInfo {
    private final String widgetName;
    private final String text;

    /**
     * Both fields are final; to show other text, build a new instance.
     */
    public ShowPageInfo(String widgetName, String text) {
        this.widgetName = widgetName;
        this.text = text;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public String getText() {
        return text;
    }
}
