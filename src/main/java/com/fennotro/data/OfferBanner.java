/*
 * Immutable holder of an offer's strings, set once in the constructor and read back through
 * getters, some under names that differ from their fields.
 */
package com.fennotro.data;

import java.io.Serializable;

/**
 * One offer of the offers list: its banner image, texts and the service it opens.
 */
public class OfferBanner implements Serializable {

    private String banner, description, message, service_id, service, service_type, offer_type;

    public OfferBanner(String banner, String description, String message, String service_id, String service, String service_type, String offer_type) {
        this.banner = banner;
        this.description = description;
        this.message = message;
        this.service_id = service_id;
        this.service = service;
        this.service_type = service_type;
        this.offer_type = offer_type;
    }

    /**
     * getIcon returns the banner value, so the image shown for an offer is its banner.
     */
    public String getIcon() {
        return banner;
    }

    public String getService_id() {
        return service_id;
    }

    /**
     * getService_name returns the service field as it was given.
     */
    public String getService_name() {
        return service;
    }

    public String getService_type() {
        return service_type;
    }

    public String getOffer_type() {
        return offer_type;
    }
}
