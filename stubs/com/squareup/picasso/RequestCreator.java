// Stand-in for Picasso: one image request; the image is fetched on the calling thread (get) or on a worker thread and delivered on the main looper (into).
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RequestCreator {
    private final String path;

    RequestCreator(String path) {
        this.path = path;
    }

    /** Fetches the image on the calling thread. */
    public Bitmap get() throws IOException {
        try (InputStream in = FirebasePerfUrlConnection.openStream(new URL(path))) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + path);
            }
            return bitmap;
        }
    }

    public void into(Target target) {
        target.onPrepareLoad(null);
        new Thread(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                bitmap = get();
            } catch (Exception e) {
                error = e;
            }
            Bitmap loaded = bitmap;
            Exception failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure == null) {
                    target.onBitmapLoaded(loaded, Picasso.LoadedFrom.NETWORK);
                } else {
                    target.onBitmapFailed(failure, null);
                }
            });
        }).start();
    }

    /**
     * Unlike Picasso, a new request here does not cancel one pending for the same view.
     */
    public void into(ImageView view) {
        into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }
}
