// Stand-in for Picasso 2.71828: loads images off the main thread through the FirebasePerfUrlConnection stand-in (so backend.url applies) and hands them over on the main looper.
package com.squareup.picasso;

public class Picasso {
    private static final Picasso INSTANCE = new Picasso();

    public static Picasso get() {
        return INSTANCE;
    }

    public RequestCreator load(String path) {
        return new RequestCreator(path);
    }

    /**
     * Only NETWORK in this stub; Picasso's LoadedFrom also has MEMORY and DISK.
     */
    public enum LoadedFrom {
        NETWORK
    }
}
