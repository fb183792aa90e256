/*
 * Lists the NewsPanel items passed in the "NewsList" intent extra, rendering each item's text as
 * HTML whose images load through PicassoImageGetter. Each row gets a divider in a random colour.
 * An inflated empty layout stands in when there is nothing to show.
 */
package com.fennotro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.data.NewsPanel;
import com.fennotro.data.PicassoImageGetter;

import java.util.ArrayList;
import java.util.Random;

public class NewsList extends AppCompatActivity {

    private ListView lvNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        getSupportActionBar().setTitle(R.string.news);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvNews = findViewById(R.id.lvNews);

        Intent intent = getIntent();
        if (intent.hasExtra("NewsList")) {
            // Unchecked cast of the serializable extra; without the extra no adapter is set and
            // the empty view shows.
            @SuppressWarnings("unchecked") ArrayList<NewsPanel> list = (ArrayList<NewsPanel>) intent.getSerializableExtra("NewsList");
            NewsAdapter adapter = new NewsAdapter(NewsList.this, R.layout.news_view, list);
            lvNews.setAdapter(adapter);
        }

        View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
        // The empty layout is added to the content with the list's own layout params, so
        // setEmptyView can swap it in at the list's position.
        addContentView(emptyView, lvNews.getLayoutParams());
        lvNews.setEmptyView(emptyView);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar Up arrow act like Back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private class NewsAdapter extends ArrayAdapter<NewsPanel> {

        Context context;
        int resource;
        ArrayList<NewsPanel> list;

        public NewsAdapter(Context context, int resource, ArrayList<NewsPanel> list) {
            super(context, resource, list);
            this.context = context;
            this.resource = resource;
            this.list = list;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // A new row is inflated on every call and convertView is ignored.
            @SuppressLint("ViewHolder") View view = layoutInflater.inflate(resource, null);

            TextView tvNews = view.findViewById(R.id.tvNews);
            View divider = view.findViewById(R.id.view);

            try{
                PicassoImageGetter imageGetter = new PicassoImageGetter(context, tvNews);

                // Android 7.0+ needs the flags overload, and FROM_HTML_MODE_COMPACT is used there;
                // older versions use the overload without flags, both with the same image getter.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    tvNews.setText(Html.fromHtml(list.get(position).getNews(), Html.FROM_HTML_MODE_COMPACT, imageGetter, null));
                }else {
                    tvNews.setText(Html.fromHtml(list.get(position).getNews(), imageGetter, null));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // A new colour is picked each time getView runs, so a row's divider changes colour
            // whenever the row is rebuilt while scrolling.
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            divider.setBackgroundColor(color);

            return view;
        }
    }
}
