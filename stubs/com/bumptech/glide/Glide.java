// Stand-in for Glide: shows the placeholder, then loads the image through the Picasso stand-in.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
