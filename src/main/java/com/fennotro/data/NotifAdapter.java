/*
 * Builds one list row per Notif. Each row shows the date, title and body, plus an image loaded
 * from its URL when one is set. A random opaque colour is applied to the border, background, icon
 * tint and both dividers. getView inflates a new row on every call and ignores convertView, so a
 * row that scrolls back into view gets a new colour and loads its image again.
 */
package com.fennotro.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotro.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import java.util.ArrayList;
import java.util.Random;

public class NotifAdapter  extends ArrayAdapter<Notif> {
    private Context context;
    private int resource;
    private ArrayList<Notif> list;

    public NotifAdapter(Context context, int resource, ArrayList<Notif> list) {
        super(context, resource, list);
        this.context = context;
        this.resource = resource;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent ignores the root element's layout_* attributes.
        View view = LayoutInflater.from(context).inflate(resource, null);
        RoundRectView notif_layout = view.findViewById(R.id.notif_layout);
        View background = view.findViewById(R.id.background);
        ImageView imageView = view.findViewById(R.id.imageView);
        View vertical_divider = view.findViewById(R.id.vertical_divider);
        TextView tvNotificationDate = view.findViewById(R.id.tvNotificationDate);
        TextView tvNotificationTitle = view.findViewById(R.id.tvNotificationTitle);
        TextView tvNotificationBody = view.findViewById(R.id.tvNotificationBody);
        LinearLayout image_layout = view.findViewById(R.id.image_layout);
        View horizontal_divider = view.findViewById(R.id.horizontal_divider);
        final ImageView ivNotificationImage = view.findViewById(R.id.ivNotificationImage);

        // Rows follow the order of the list passed to the constructor.
        Notif tempList = list.get(position);

        tvNotificationDate.setText(tempList.getNotif_date());
        tvNotificationTitle.setText(tempList.getNotif_title());
        tvNotificationBody.setText(Global.getHtmlText(tempList.getNotif_body()));

        final String imageUrl = tempList.getNotif_image();
        // An empty URL hides the whole image area. A non-empty one keeps it visible even if
        // loading later fails.
        if(! imageUrl.equals("")) {
            // Picasso holds targets weakly, so this one lives only while the row references it.
            // It is kept as the image view's tag so it is not collected before the bitmap arrives.
            final Target getImage = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    ivNotificationImage.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            ivNotificationImage.setTag(getImage);
            // Picasso's into() must run on the main thread. Posting also defers the load until
            // after getView has returned the row.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Picasso.get().load(imageUrl).into(getImage);
                }
            });
        } else {
            image_layout.setVisibility(View.GONE);
        }

        // Each channel is drawn from 0 to 255 and alpha is fixed at 255, so the colour is never
        // translucent. Example: 12, 200 and 99 give 0xFF0CC863.
        Random random = new Random();
        int red = random.nextInt(256);
        int green = random.nextInt(256);
        int blue = random.nextInt(256);

        int color = Color.argb(255, red, green, blue);
        notif_layout.setBorderColor(color);
        background.setBackgroundColor(color);
        imageView.setColorFilter(color);
        vertical_divider.setBackgroundColor(color);
        horizontal_divider.setBackgroundColor(color);

        return view;
    }
}
