package com.fennotro.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads the images of HTML text with Picasso: each image starts empty and, once loaded, the text
 * view is laid out again to show it.
 */
public class PicassoImageGetter implements Html.ImageGetter {
    private Context context;
    private TextView textView;
    private final Set<Target> targets = new HashSet<>();

    public PicassoImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The drawable is returned at once with no level and no bounds, so the image takes no
        // space until it loads.
        final LevelListDrawable drawable = new LevelListDrawable();
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
                // The bounds take the bitmap's own pixel size, without scaling to the view.
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.setLevel(1);
                // Setting the same text again makes the view lay out its spans anew and draw the
                // image that now has a size.
                textView.setText(textView.getText());
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Picasso holds targets weakly, so the text view keeps all of them alive.
        targets.add(target);
        // The set is never cleared, so every target made by this getter stays held for as long as
        // the view keeps this tag.
        textView.setTag(targets);
        Picasso.get().load(source).into(target);
        return drawable;
    }
}
