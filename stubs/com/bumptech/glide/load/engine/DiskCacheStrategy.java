// Stand-in for Glide: disk cache choices.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL
}
