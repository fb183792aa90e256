package com.fennotro.data;

import java.io.Serializable;

/**
 * One news item of the home screen; the text is HTML.
 */
public class NewsPanel implements Serializable {

    private String news;

    /**
     * The HTML is stored exactly as given and parsed only where it is shown.
     */
    public NewsPanel(String news) {
        this.news = news;
    }

    public String getNews() {
        return news;
    }
}
