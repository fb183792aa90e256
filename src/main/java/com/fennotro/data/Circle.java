package com.fennotro.data;

import java.io.Serializable;

/**
 * One telecom circle; Serializable so that the list can be passed to SelectCircle.
 */
public class Circle implements Serializable {

    /**
     * Set only in the constructor, with no setters, so each item in a passed list stays as built.
     */
    private String circle_id, circle_name;

    public Circle(String circle_id, String circle_name) {
        this.circle_id = circle_id;
        this.circle_name = circle_name;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }
}
