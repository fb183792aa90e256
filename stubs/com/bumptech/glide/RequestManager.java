// Stand-in for Glide: starts image requests.
package com.bumptech.glide;

public class RequestManager {
    RequestManager() {
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
